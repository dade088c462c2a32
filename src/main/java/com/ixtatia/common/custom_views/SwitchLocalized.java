/*
 * A framework Switch, not an AppCompat widget, that swaps android:text and android:hint for
 * entries from the application's ResourceProvider strings when those attributes reference string
 * resources. The entries are keyed by resource entry name and rendered through Html.fromHtml. The
 * swap happens in the constructors that take an AttributeSet, after the superclass has set the XML
 * values, so a missing entry leaves the bundled string showing. The no-attribute constructor skips
 * the lookup entirely.
 */
package com.ixtatia.common.custom_views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Switch;

import com.ixtatia.common.utils.ResourceProvider;

public class SwitchLocalized extends Switch {
    private static final String ATTRIBUTE_TEXT = "text";
    private static final String ATTRIBUTE_HINT = "hint";

    public SwitchLocalized(Context context) {
        super(context);
    }

    public SwitchLocalized(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStringFor(attrs);
    }

    public SwitchLocalized(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStringFor(attrs);
    }

    private void setStringFor(@Nullable AttributeSet attrs) {
        if(attrs == null) return;
        for(int i = 0; i < attrs.getAttributeCount();i++) {
            switch (attrs.getAttributeName(i)){
                case ATTRIBUTE_TEXT:
                    // A literal such as "Wi-Fi" yields 0 and is left as is. A @string/wifi_label
                    // reference yields a positive id whose entry name "wifi_label" is the key.
                    if(attrs.getAttributeResourceValue(i,0)>0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        // An empty name stops work on this attribute only, and the loop continues.
                        if (TextUtils.isEmpty(key))
                            break;
                        // Each nested if guards the next, so the strings are only read once the
                        // application is a ResourceProvider whose strings are non-null and contain
                        // the key.
                        if (this.getContext() != null)
                            if (getContext().getApplicationContext() instanceof ResourceProvider)
                                if (((ResourceProvider) getContext().getApplicationContext()).getStrings() != null)
                                    if (((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setText(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    }
                    // This break is needed, or the text case would fall through into the hint case
                    // for the same attribute.
                    break;
                case ATTRIBUTE_HINT:
                    // The hint is looked up the same way as the text.
                    if(attrs.getAttributeResourceValue(i,0)>0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        if (TextUtils.isEmpty(key))
                            break;
                        if (this.getContext() != null)
                            if (getContext().getApplicationContext() instanceof ResourceProvider)
                                if (((ResourceProvider) getContext().getApplicationContext()).getStrings() != null)
                                    if (((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setHint(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    }

                    // This closes the hint case; other attribute names match no case and are
                    // ignored.
                    break;
            }
        }
    }
}
