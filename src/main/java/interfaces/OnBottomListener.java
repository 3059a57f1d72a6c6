/*
 * Callback interface with one no-argument method, onBottom, returning nothing.
 */
package interfaces;

public interface OnBottomListener {
	public void onBottom();
}
