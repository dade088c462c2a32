/*
 * Text view that replaces android:text and android:hint with entries from the application's
 * ResourceProvider strings when those attributes reference string resources. The entries are found
 * by resource entry name and rendered as HTML. Only the constructors that receive an AttributeSet
 * do this, and they do it after the superclass has applied the XML values. A found key overrides
 * the bundled string. A literal value, an empty name, a missing key, null strings or a
 * non-ResourceProvider application keep it.
 */
package com.ixtatia.common.custom_views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtatia.common.utils.ResourceProvider;

public class TextViewLocalized extends AppCompatTextView {
    private static final String ATTRIBUTE_TEXT = "text";
    private static final String ATTRIBUTE_HINT = "hint";

    public TextViewLocalized(Context context) {
        super(context);
    }

    public TextViewLocalized(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStringFor(attrs);
    }

    public TextViewLocalized(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStringFor(attrs);
    }

    private void setStringFor(@Nullable AttributeSet attrs) {
        if(attrs == null) return;
        for(int i = 0; i < attrs.getAttributeCount();i++) {
            switch (attrs.getAttributeName(i)){
                case ATTRIBUTE_TEXT:
                    // A literal such as "Welcome" gives 0 and is skipped. The id of
                    // @string/welcome_title gives the key "welcome_title".
                    if (attrs.getAttributeResourceValue(i, 0) > 0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        // This break skips only this attribute; the loop goes on with the rest.
                        if(TextUtils.isEmpty(key))
                            break;
                        // Each nested condition guards the next: the application must be a
                        // ResourceProvider with non-null strings that contain the key before get
                        // is called.
                        if(this.getContext()!=null)
                            if(getContext().getApplicationContext() instanceof ResourceProvider)
                                if(((ResourceProvider) getContext().getApplicationContext()).getStrings()!=null)
                                    if(((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setText(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    } else {
                        break;
                    }
                    // Without this break, the text case would fall into the hint case and test the
                    // same attribute as a hint.
                    break;
                // Hint lookup matches the text case.
                case ATTRIBUTE_HINT:
                    if(attrs.getAttributeResourceValue(i,0)>0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        if(TextUtils.isEmpty(key))
                            break;
                        if(this.getContext()!=null)
                            if(getContext().getApplicationContext() instanceof ResourceProvider)
                                if(((ResourceProvider) getContext().getApplicationContext()).getStrings()!=null)
                                    if(((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setHint(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    } else {
                        // A non-resource hint leaves the XML hint unchanged and moves on to the
                        // next attribute.
                        break;
                    }

                    break;
            }
        }
    }
}
