/*
 * A settings row that inflates custom_view_layout_setting_row into itself and sets its title text
 * and icon from the setting styleable attributes in XML. Both values are read only in the
 * constructor, so changing them later means working on the child views directly.
 */
package in.co.gallavel.datalib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.co.gallavel.datalib.R;

public class SettingRowView extends RelativeLayout {
    @Nullable
    private String displayText;

    private int iconResourceId;

    private LayoutInflater layoutInflater;

    public SettingRowView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.setting);
        // Null when the attribute is absent; setText then shows empty text.
        displayText = att.getString(R.styleable.setting_displayText);
        TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.setting,
                        0, 0
        );
        // Without a displayIcon attribute, the row falls back to the warning drawable.
        iconResourceId = themeAttributes.getResourceId(R.styleable.setting_displayIcon,
                R.drawable.ic_warning_black_24dp
        );
        // Both arrays are recycled only after every value has been read, because a recycled
        // TypedArray must not be used again.
        att.recycle();
        themeAttributes.recycle();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        layoutInflater.inflate(R.layout.custom_view_layout_setting_row, this, true);
        TextView textViewDescription = (TextView) findViewById(R.id.setting_row_title);
        textViewDescription.setText(displayText);

        AppCompatImageView imageView = (AppCompatImageView) findViewById(R.id.setting_icon);
        imageView.setImageResource(iconResourceId);
    }
}
