package word.office.pelrevik.document.docx.reader.ui.helper.language;

import app.util.LocaleUtils;

import app.dialog.LanguageSelectHolder;

import listeners.LanguageChangeListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import word.office.pelrevik.document.docx.reader.R;

public class LanguageSingleAdapter extends BaseAdapter {
    private Context context;
    private String mLanguageKey;
    private ArrayList<String> lang_list;
    private LanguageChangeListener listener;

    public LanguageSingleAdapter(Context context, String key, ArrayList<String> arrayList) {
        this.mLanguageKey = key;
        this.lang_list = arrayList;
        this.context = context;
    }

    public int getCount() {
        return this.lang_list.size();
    }

    public Object getItem(int i) {
        return this.lang_list.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        final String languageKey = this.lang_list.get(position);
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_language_list, null);
        }
        final RelativeLayout relativeLayout = view.findViewById(R.id.layout_language);
        RadioButton checkBox = view.findViewById(R.id.checkbox);
        TextView textView = view.findViewById(R.id.tv_language);
        String languageName = (String) LocaleUtils.getLanguageNames(this.context).get(languageKey);
        if (TextUtils.isEmpty(languageName)) {
            languageName = "";
        }
        if (TextUtils.equals(this.mLanguageKey, languageKey)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.jumpDrawablesToCurrentState();
        textView.setText(languageName);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LanguageSingleAdapter.this.mLanguageKey = languageKey;
                LanguageSingleAdapter.this.notifyDataSetChanged();
                if (LanguageSingleAdapter.this.listener != null) {
                    LanguageSelectHolder questActivityHolder = (LanguageSelectHolder) LanguageSingleAdapter.this.listener;
                    questActivityHolder.owner.languageCode = languageKey;
                }
            }
        });
        checkBox.setOnClickListener(new RowClickListener(relativeLayout));
        return view;
    }

    public void setOnListener(LanguageChangeListener languageListener) {
        this.listener = languageListener;
    }
}
