/*
 * Renders a metafile from disk into a bitmap scaled to fit the requested size, and can also save
 * it as PNG. Files whose header matches a four-byte marker at offset 40 go to
 * BaseFont.renderToBitmap. All other files are converted to an SVG DOM by the wmf2svg parser,
 * serialized to text, loaded by AndroidSVG and drawn onto a canvas. Any failure yields null.
 */
package wmf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.arnx.wmf2svg.gdi.svg.SvgGdi;
import net.arnx.wmf2svg.gdi.wmf.WmfParser;

public final class WmfRenderer {

    public static Bitmap renderToBitmap(int width, int height, String wmfPath, String outputPath) {
        try {
            // A null or blank path and a missing file both return null before anything is read.
            if (wmfPath == null || wmfPath.trim().isEmpty()) {
                return null;
            }
            File wmfFile = new File(wmfPath);
            if (!wmfFile.exists()) {
                return null;
            }
            // Non-positive sizes fall back to 512 pixels per side.
            int safeWidth = width > 0 ? width : 512;
            int safeHeight = height > 0 ? height : 512;
            boolean emfCompatible;
            try (FileInputStream h = new FileInputStream(wmfFile)) {
                byte[] header = new byte[44];
                // A read of fewer than 44 bytes, or any read error, sends the file down the SVG
                // path.
                int read = h.read(header);
                emfCompatible = read == 44 && (header[40] & 0xFF) == 0x20 && (header[41] & 0xFF) == 0x45 && (header[42] & 0xFF) == 0x4D && (header[43] & 0xFF) == 0x46;
            } catch (Exception ignored) {
                emfCompatible = false;
            }
            if (emfCompatible) {
                return BaseFont.renderToBitmap(safeWidth, safeHeight, wmfPath, outputPath);
            }
            
            // 1. 读取二进制并转 SVG
            org.w3c.dom.Document svgDoc;
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(wmfFile))) {
                // The mark lets reset rewind the four signature bytes when they don't match, so
                // the parser sees the file from its first byte.
                bis.mark(4);
                byte[] sig = new byte[4];
                if (bis.read(sig) == 4 && (sig[0] & 0xFF) == 0xD7 && (sig[1] & 0xFF) == 0xCD && (sig[2] & 0xFF) == 0xC6 && (sig[3] & 0xFF) == 0x9A) {
                    // When the signature matches, 18 further bytes are skipped, 22 in all. skip
                    // may move fewer bytes than asked, so the loop repeats until done or until a
                    // call makes no progress.
                    long toSkip = 18;
                    while (toSkip > 0) {
                        long skipped = bis.skip(toSkip);
                        if (skipped <= 0) {
                            break;
                        }
                        toSkip -= skipped;
                    }
                } else {
                    bis.reset();
                }
                WmfParser parser = new WmfParser();
                SvgGdi svgGdi = new SvgGdi(false);
                parser.parse(bis, svgGdi);
                svgDoc = svgGdi.getDocument();
            }

            // The SVG DOM is serialized to a UTF-8 string without indentation, because the SVG
            // loader below parses text.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(svgDoc), new StreamResult(writer));
            String svgStr = writer.toString();

            // 2. 解析尺寸并缩放逻辑
            SVG svgObj = SVG.getFromString(svgStr);
            float svgW = svgObj.getDocumentWidth();  
            float svgH = svgObj.getDocumentHeight(); 
            
            // A document without usable width or height is treated as exactly the target size,
            // which makes the scale 1.
            if (svgW <= 0 || svgH <= 0) {
                svgW = safeWidth;
                svgH = safeHeight;
            }

            // Fits the document inside the target while keeping its aspect ratio. For example, a
            // 1000 by 500 document in 512 by 512 gives scale 0.512 and a 512 by 256 bitmap.
            // Math.max keeps each side at least one pixel.
            float scale = Math.min((float) safeWidth / svgW, (float) safeHeight / svgH);
            int finalBitmapW = Math.max(1, Math.round(svgW * scale));
            int finalBitmapH = Math.max(1, Math.round(svgH * scale));

            // 3. 渲染到 Bitmap
            Bitmap bitmap = Bitmap.createBitmap(finalBitmapW, finalBitmapH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            
            // Scaling the canvas lets the SVG draw in its own units while still filling the scaled
            // bitmap.
            canvas.scale(scale, scale);
            
            svgObj.renderToCanvas(canvas);
            
            // 4. 安全保存到指定路径
            if (outputPath != null && !outputPath.trim().isEmpty()) {
                try (FileOutputStream fos = new FileOutputStream(outputPath)) {
                    // PNG is lossless, so the quality value 100 does not change the output. The
                    // file is written only when the path is not blank.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            }

            return bitmap;
            
        } catch (Throwable throwable) {
            // Every throwable, including those from the marker path and the file write, is printed
            // and turned into a null return.
            throwable.printStackTrace();
            throwable.getMessage();
        }
        
        return null;
    }
}
