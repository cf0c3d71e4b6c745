package cx.tools;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.myacttest.MID;

/**
 * Loads images from the assets of the running MID and draws parts of them.
 */
public class Tools {

	public static Bitmap createBitmapByStream(String name) {
		return decode(name + ".png");
	}

	public static Bitmap createBitmapByJpg(String name) {
		return decode(name + ".jpg");
	}

	private static Bitmap decode(String file) {
		try {
			InputStream in = MID.get().getAssets().open(file);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + file, e);
		}
	}

	/**
	 * Draws the source rectangle (sx, sy, sw x sh) of im into the rectangle at (x, y) of size
	 * dw x dh.
	 */
	public static void paintImage(Canvas g, Bitmap im, int x, int y, int sx, int sy,
			int sw, int sh, int dw, int dh, Paint p) {
		g.drawBitmap(im, new Rect(sx, sy, sx + sw, sy + sh), new Rect(x, y, x + dw, y + dh), p);
	}
}
