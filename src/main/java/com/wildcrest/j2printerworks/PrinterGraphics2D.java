/*
 * Wraps another Graphics2D and forwards every drawing, state, transform and clip call to it
 * unchanged, adding only the PrinterGraphics type. create wraps each copy it makes, so component
 * painting that works on child graphics still finds a PrinterGraphics. The wrapper keeps no state
 * of its own: color, font, hints, transform and clip all live in the wrapped graphics. paintSheet
 * uses it to draw preview pages, scaled, with fractional metrics turned on.
 */
package com.wildcrest.j2printerworks;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics2D that draws through another and is a PrinterGraphics, so that Swing draws each run
 * of text at the width it was laid out to, as it does on a printed page, whatever the scale.
 */
class PrinterGraphics2D extends Graphics2D implements PrinterGraphics {
    /**
     * The wrapped graphics; this wrapper owns it and disposes it.
     */
    private final Graphics2D g;

    PrinterGraphics2D(Graphics2D g) {
        this.g = g;
    }

    /** None: these pages are drawn, not printed. */
    public PrinterJob getPrinterJob() {
        // Callers that ask for a job must handle null.
        return null;
    }

    public Graphics create() {
        // Wrapping the copy keeps every child graphics a PrinterGraphics; returning the bare copy
        // would lose that for everything painted through it.
        return new PrinterGraphics2D((Graphics2D) g.create());
    }

    public void dispose() {
        // Disposes the wrapped graphics, so this wrapper can't be used afterwards.
        g.dispose();
    }

    public void draw(Shape shape) {
        // Shapes are drawn in the wrapped graphics' current transform, stroke and clip.
        g.draw(shape);
    }

    public void fill(Shape shape) {
        g.fill(shape);
    }

    public boolean hit(Rectangle rect, Shape shape, boolean onStroke) {
        // Tested against the wrapped graphics' transform and clip.
        return g.hit(rect, shape, onStroke);
    }

    public void drawGlyphVector(GlyphVector glyphs, float x, float y) {
        // Text is drawn by the wrapped graphics as given; any fitting to laid-out widths is done
        // by the caller before it reaches here.
        g.drawGlyphVector(glyphs, x, y);
    }

    public void drawString(String text, int x, int y) {
        g.drawString(text, x, y);
    }

    public void drawString(String text, float x, float y) {
        g.drawString(text, x, y);
    }

    public void drawString(AttributedCharacterIterator text, int x, int y) {
        g.drawString(text, x, y);
    }

    public void drawString(AttributedCharacterIterator text, float x, float y) {
        g.drawString(text, x, y);
    }

    public boolean drawImage(Image image, AffineTransform transform, ImageObserver observer) {
        // Images pass through unchanged, so their observers get the wrapped graphics' callbacks.
        return g.drawImage(image, transform, observer);
    }

    public void drawImage(BufferedImage image, BufferedImageOp op, int x, int y) {
        g.drawImage(image, op, x, y);
    }

    public void drawRenderedImage(RenderedImage image, AffineTransform transform) {
        g.drawRenderedImage(image, transform);
    }

    public void drawRenderableImage(RenderableImage image, AffineTransform transform) {
        g.drawRenderableImage(image, transform);
    }

    public boolean drawImage(Image image, int x, int y, ImageObserver observer) {
        return g.drawImage(image, x, y, observer);
    }

    public boolean drawImage(Image image, int x, int y, Color background, ImageObserver observer) {
        return g.drawImage(image, x, y, background, observer);
    }

    public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver observer) {
        return g.drawImage(image, x, y, width, height, observer);
    }

    public boolean drawImage(Image image, int x, int y, int width, int height, Color background,
            ImageObserver observer) {
        return g.drawImage(image, x, y, width, height, background, observer);
    }

    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2,
            int sy2, ImageObserver observer) {
        return g.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
    }

    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2,
            int sy2, Color background, ImageObserver observer) {
        return g.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, background, observer);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        // Integer primitives are drawn in user space, so the preview scale set on the wrapped
        // graphics applies to them too.
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void clearRect(int x, int y, int width, int height) {
        g.clearRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawOval(int x, int y, int width, int height) {
        g.drawOval(x, y, width, height);
    }

    public void fillOval(int x, int y, int width, int height) {
        g.fillOval(x, y, width, height);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawPolyline(int[] xs, int[] ys, int count) {
        g.drawPolyline(xs, ys, count);
    }

    public void drawPolygon(int[] xs, int[] ys, int count) {
        g.drawPolygon(xs, ys, count);
    }

    public void fillPolygon(int[] xs, int[] ys, int count) {
        g.fillPolygon(xs, ys, count);
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        // Copies pixels of the wrapped graphics' surface.
        g.copyArea(x, y, width, height, dx, dy);
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        // Reports the wrapped graphics' device, e.g. the screen when previewing.
        return g.getDeviceConfiguration();
    }

    public FontRenderContext getFontRenderContext() {
        // Comes from the wrapped graphics, so it reflects its transform and the fractional metrics
        // hint paintSheet sets.
        return g.getFontRenderContext();
    }

    public Color getColor() {
        // Paint state lives only in the wrapped graphics; since create copies that graphics, a
        // child's changes don't reach its parent.
        return g.getColor();
    }

    public void setColor(Color color) {
        g.setColor(color);
    }

    public Paint getPaint() {
        return g.getPaint();
    }

    public void setPaint(Paint paint) {
        g.setPaint(paint);
    }

    public Color getBackground() {
        return g.getBackground();
    }

    public void setBackground(Color color) {
        g.setBackground(color);
    }

    public Composite getComposite() {
        return g.getComposite();
    }

    public void setComposite(Composite composite) {
        g.setComposite(composite);
    }

    public void setPaintMode() {
        g.setPaintMode();
    }

    public void setXORMode(Color color) {
        g.setXORMode(color);
    }

    public Stroke getStroke() {
        return g.getStroke();
    }

    public void setStroke(Stroke stroke) {
        g.setStroke(stroke);
    }

    public Font getFont() {
        // Fonts and their metrics come from the wrapped graphics.
        return g.getFont();
    }

    public void setFont(Font font) {
        g.setFont(font);
    }

    public FontMetrics getFontMetrics(Font font) {
        return g.getFontMetrics(font);
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        // Hints are read and set on the wrapped graphics, including the antialiasing hints
        // paintSheet may turn on.
        return g.getRenderingHint(key);
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        g.setRenderingHint(key, value);
    }

    public RenderingHints getRenderingHints() {
        return g.getRenderingHints();
    }

    public void setRenderingHints(Map<?, ?> hints) {
        g.setRenderingHints(hints);
    }

    public void addRenderingHints(Map<?, ?> hints) {
        g.addRenderingHints(hints);
    }

    public AffineTransform getTransform() {
        // The returned transform includes any scaling already applied to the wrapped graphics,
        // such as the preview zoom.
        return g.getTransform();
    }

    public void setTransform(AffineTransform transform) {
        g.setTransform(transform);
    }

    public void transform(AffineTransform transform) {
        g.transform(transform);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public void translate(double x, double y) {
        g.translate(x, y);
    }

    public void rotate(double theta) {
        g.rotate(theta);
    }

    public void rotate(double theta, double x, double y) {
        g.rotate(theta, x, y);
    }

    public void scale(double x, double y) {
        g.scale(x, y);
    }

    public void shear(double x, double y) {
        g.shear(x, y);
    }

    public Shape getClip() {
        // The clip is held by the wrapped graphics, in its user space.
        return g.getClip();
    }

    public Rectangle getClipBounds() {
        return g.getClipBounds();
    }

    public void setClip(Shape clip) {
        g.setClip(clip);
    }

    public void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    public void clip(Shape shape) {
        g.clip(shape);
    }

    public void clipRect(int x, int y, int width, int height) {
        g.clipRect(x, y, width, height);
    }
}
