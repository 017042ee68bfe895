/*
 * A RecyclerView adapter over a page-number list that it owns. submit replaces the list and style
 * and rebinds everything. Each row is a 160 dp TextView built in code, filled with pageColor and
 * labelled with the page number and style name.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageRGBColor;
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageStyle;

/** The preview of the blank PDF: one page a row, in the paper colour, numbered and named by its style. */
public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    public final List<Integer> pages = new ArrayList<>();
    public PageStyle pageStyle = PageStyle.Blank;
    public int pageColor = PageRGBColor.White.getColor();

    /** Shows these pages in this style. */
    public void submit(List<Integer> pages, PageStyle style) {
        // The given list is copied into the adapter's own list, so later changes to the caller's
        // list do not reach it.
        this.pages.clear();
        this.pages.addAll(pages);
        this.pageStyle = style;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView page = new TextView(parent.getContext());
        // 160 dp turns into pixels through the screen density: at density 2.0 a row is 320 px
        // high.
        int height = (int) (160 * parent.getResources().getDisplayMetrics().density);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        page.setGravity(Gravity.CENTER);
        page.setTextColor(Color.DKGRAY);
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Every row takes the same pageColor, and submit leaves it unchanged.
        holder.page.setBackgroundColor(pageColor);
        // Page 2 in the Lined style reads "2 · Lined".
        holder.page.setText(pages.get(position) + " · " + pageStyle.name());
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final TextView page;

        public PageHolder(TextView page) {
            super(page);
            this.page = page;
        }
    }
}
