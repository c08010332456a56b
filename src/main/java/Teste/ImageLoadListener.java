/*
 * Image-loading callbacks: progress as a percent, then completion.
 */
package Teste;

public interface ImageLoadListener {

    public void onFinished();

    public void onProgress(int percent);
}
