/*
 * Button that replaces android:text with a value from the application's ResourceProvider strings
 * when that attribute references a string resource, rendered as HTML. Only the constructors that
 * take attributes run this lookup. They run it after the superclass has applied the XML text, so a
 * matching entry overrides the bundled string. A missing key, null strings or an application that
 * isn't a ResourceProvider leave the bundled string in place.
 */
package com.ixtatia.common.custom_views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtatia.common.utils.ResourceProvider;

public class ButtonLocalized extends AppCompatButton {
    private static final String ATTRIBUTE_TEXT = "text";

    public ButtonLocalized(Context context) {
        super(context);
    }

    public ButtonLocalized(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStringFor(attrs);
    }

    public ButtonLocalized(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStringFor(attrs);
    }

    private void setStringFor(@Nullable AttributeSet attrs) {
        if(attrs == null) return;
        for(int i = 0; i < attrs.getAttributeCount();i++) {
            switch (attrs.getAttributeName(i)){
                case ATTRIBUTE_TEXT:
                    // A literal value such as "Save" gives 0 here. A @string reference gives a
                    // positive id, and its entry name, such as "save_button", becomes the lookup
                    // key.
                    if (attrs.getAttributeResourceValue(i, 0) > 0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        if(TextUtils.isEmpty(key))
                            return;
                        // The nested ifs each guard the next: the application must be a
                        // ResourceProvider, and its strings must be non-null and contain the key
                        // before get is called.
                        if(this.getContext()!=null)
                            if(getContext().getApplicationContext() instanceof ResourceProvider)
                                if(((ResourceProvider) getContext().getApplicationContext()).getStrings()!=null)
                                    if(((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setText(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    } else {
                        // This returns from the whole method, which ends the scan over any later
                        // attributes.
                        return;
                    }
            }
        }
    }

}
