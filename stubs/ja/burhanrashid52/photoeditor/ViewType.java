/*
 * Stand-in for the PhotoEditor library's ViewType (ja.burhanrashid52.photoeditor), which no
 * registry here serves: the kinds of view an editor adds.
 */
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    TEXT,
    EMOJI,
    IMAGE,
    BRUSH_DRAWING
}
