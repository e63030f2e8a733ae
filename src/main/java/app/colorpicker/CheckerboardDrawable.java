/*
 * Paints an endlessly repeating two-colour checkerboard. The constructor renders one 2×2-cell tile
 * into a bitmap a single time and installs it as a repeating shader, so draw only has to flood the
 * canvas with that paint. Alpha and colour-filter changes go to the same paint and so affect the
 * whole pattern.
 */
package app.colorpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {
    public Paint paint;
    /**
     * The cell size and both colours are read only while the constructor builds the tile, so
     * changing them afterwards leaves the pattern unchanged; with 25 the tile is 50×50 pixels.
     */
    public int cellSize = 25;
    public int colorA = 0xffffffff;
    public int colorB = 0xffcbcbcb;

    public CheckerboardDrawable() {
        super();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 创建 bitmap 主要是为了 TileMode
        Bitmap bitmap = Bitmap.createBitmap(cellSize * 2, cellSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 第一格矩形
        Rect rect = new Rect(0, 0, cellSize, cellSize);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(colorA);
        rect.offset(0, 0);
        canvas.drawRect(rect, p);
        // 第四格矩形
        rect.offset(cellSize, cellSize);
        // The rectangle moves from (0,0)-(25,25) to (25,25)-(50,50), so the diagonal cells share
        // colorA.
        canvas.drawRect(rect, p);
        // 第二格矩形
        p.setColor(colorB);
        // 这里向 x 负方向移
        rect.offset(-cellSize, 0);
        canvas.drawRect(rect, p);
        // 第三格矩形
        rect.offset(cellSize, -cellSize);
        // The last step lands on (25,0)-(50,25), which fills the remaining cell of the tile.
        canvas.drawRect(rect, p);
        // 用 bitmap 画图案
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -1 is the value of PixelFormat.OPAQUE, so the drawable reports itself as opaque whatever
        // alpha is set.
        return -1;
    }
}
