/*
 * Classifies image failures: unspecified rendering, fetch, display, or unsupported format.
 */
package Teste;

public enum ImageErrorType {
    UNSPECIFIED_RENDER_ERROR,
    IMAGE_FETCH_ERROR,
    IMAGE_DISPLAY_ERROR,
    IMAGE_UNSUPPORTED_FORMAT;

    ImageErrorType() {
    }
}
