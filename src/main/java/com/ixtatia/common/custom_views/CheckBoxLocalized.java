/*
 * Check box that overrides its android:text and android:hint with values from the application's
 * ResourceProvider strings when those attributes reference string resources. The key is the
 * resource entry name, and the value is rendered through Html.fromHtml. The lookup runs only in
 * the constructors that receive an AttributeSet, after the superclass has applied the XML values.
 * A found entry overrides the bundled string, while a missing key, null strings or a
 * non-ResourceProvider application keep it. The text and hint branches differ only in calling
 * setText or setHint.
 */
package com.ixtatia.common.custom_views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtatia.common.utils.ResourceProvider;

public class CheckBoxLocalized extends AppCompatCheckBox {
    private static final String ATTRIBUTE_TEXT = "text";
    private static final String ATTRIBUTE_HINT = "hint";

    public CheckBoxLocalized(Context context) {
        super(context);
    }

    public CheckBoxLocalized(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStringFor(attrs);
    }

    public CheckBoxLocalized(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStringFor(attrs);
    }

    /**
     * An attribute value that is not a resource, or an empty key, skips only that attribute; the
     * loop still goes on to the remaining attributes.
     */
    private void setStringFor(@Nullable AttributeSet attrs) {
        if(attrs == null) return;
        for(int i = 0; i < attrs.getAttributeCount();i++) {
            switch (attrs.getAttributeName(i)){
                case ATTRIBUTE_TEXT:
                    // Zero means a literal such as "Accept" rather than a resource. A positive id,
                    // such as that of @string/accept_terms, yields the key "accept_terms".
                    if (attrs.getAttributeResourceValue(i, 0) > 0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        if(TextUtils.isEmpty(key))
                            break;
                        // Each nested check guards the next, so get is only called once the
                        // strings exist and contain the key.
                        if(this.getContext()!=null)
                            if(getContext().getApplicationContext() instanceof ResourceProvider)
                                if(((ResourceProvider) getContext().getApplicationContext()).getStrings()!=null)
                                    if(((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setText(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    } else {
                        break;
                    }
                    // Without this break, control would fall into the hint case and check the same
                    // attribute again as a hint.
                    break;
                case ATTRIBUTE_HINT:
                    // Same lookup as the text case, applied to the hint.
                    if (attrs.getAttributeResourceValue(i, 0) > 0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        if(TextUtils.isEmpty(key))
                            break;
                        if(this.getContext()!=null)
                            if(getContext().getApplicationContext() instanceof ResourceProvider)
                                if(((ResourceProvider) getContext().getApplicationContext()).getStrings()!=null)
                                    if(((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setHint(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    } else {
                        break;
                    }
                    break;
            }
        }
    }
}
