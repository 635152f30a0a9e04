/*
 * Shows a PDF file as pager pages. Each page is rendered to a screen-wide bitmap when the pager
 * asks for it, and its view is removed when it leaves.
 */
package pdfadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/** The pages of a PDF file, one rendered image per page of the pager. */
public class PdfPagesAdapter extends PagerAdapter {

    private final Context context;
    private PdfRenderer renderer;

    public PdfPagesAdapter(Context context, String filePath) {
        this.context = context;
        // If the file cannot be opened, renderer stays null and getCount reports 0, so the pager
        // never asks for a page.
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // PdfRenderer allows one open page at a time. try-with-resources closes this page before
        // the next call opens another.
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Keeps the page's aspect ratio using integer division. With width 1080 and a 612x792
            // page, 1080*792/612 gives 1397. max(1, …) keeps the height above zero.
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
            // A new bitmap is transparent, so the page gets a white background first.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            image.setImageBitmap(bitmap);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself, so the key and the view are one object.
        return view == object;
    }
}
