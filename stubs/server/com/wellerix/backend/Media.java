/*
 * Part of the stand-in for the app's HTTP backend (see Backend): tiny media placeholders made in code
 * (a solid PNG image, a one-page PDF, an MP4 header), served for any /files/media/<name> by extension.
 */
package com.wellerix.backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Media {

    private Media() {
    }

    static byte[] placeholder(String key) throws IOException {
        if (!key.startsWith("media/")) return null;
        String ext = ext(key);
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
                return image(ext.equals("png") ? "png" : "jpg");
            case "pdf":
                return pdf();
            case "mp4":
                return mp4();
            default:
                return null;
        }
    }

    static String type(String key) {
        switch (ext(key)) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "html": return "text/html";
            default: return "application/octet-stream";
        }
    }

    private static String ext(String key) {
        return key.substring(key.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
    }

    private static byte[] image(String format) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, new Color(0x3F51B5).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static byte[] pdf() {
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length 41 >>\nstream\nBT /F1 12 Tf 20 50 Td (Placeholder) Tj ET\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Only an "ftyp" box: enough for a client to see an MP4, not to play frames. */
    private static byte[] mp4() {
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    }
}
