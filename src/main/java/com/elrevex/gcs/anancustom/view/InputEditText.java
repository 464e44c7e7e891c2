/*
 * Wraps an EditText and a right-hand icon in a RelativeLayout and sets both up from XML
 * attributes. The two-argument constructor inflates the layout and applies the hint, length limit,
 * input type and allowed characters. It then attaches a text watcher and an icon click listener,
 * and both branch on the mInputType string. In mode "0" the icon is a clear button that shows only
 * while there is text; in mode "1" it switches between masked and plain password display.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrevex.gcs.anancustom.R;

public class InputEditText extends RelativeLayout {
    public EditText mEditText;
    private ImageView mRightIcon;
    /**
     * Mode string read from the styleable. "0" makes the icon a clear button and "1" makes it a
     * password toggle; any other value gives the icon no click or auto-show behaviour.
     */
    private String mInputType = "0";
    private boolean pwdIsHide = false; //密码状态，默认为隐藏状态

    public InputEditText(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires the listeners. The TypedArray indices
     * below are positions in R.styleable.InputEditText and must stay in step with that
     * declaration.
     */
    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.view_input_edit, this);
        mEditText = (EditText) findViewById(R.id.view_input_edit);
        mRightIcon = (ImageView) findViewById(R.id.view_input_icon);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InputEditText);
        int icon = typedArray.getResourceId(5, R.mipmap.delete_edit_login_black);
        mRightIcon.setImageResource(icon);
        String hint = typedArray.getString(2);
        mEditText.setHint(hint);
        boolean isVisible = typedArray.getBoolean(3, false);
        if (isVisible) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }
        // Null when the attribute is absent, which is why every later check calls isEmpty before
        // equals.
        mInputType = typedArray.getString(6);
        int maxlength = typedArray.getInt(1, 50);
        // setFilters replaces any filters from the layout; without the attribute the limit is 50
        // characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
        //设置输入类型
        int inputtype = typedArray.getInt(4, -1);
        // 0 gives a phone keypad and 1 masks while keeping the layout's input type. 2 gives a
        // visible-password keyboard that still shows dots, and 3 an email keyboard. The default -1
        // leaves the inflated input type untouched.
        if (inputtype == 0) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputtype == 1) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputtype == 2) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputtype == 3) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        //设置输入格式
        String range = typedArray.getString(0);
        // When given, only the listed characters are accepted; for example "0123456789" allows
        // digits only.
        if (!TextUtils.isEmpty(range)) {
            mEditText.setKeyListener(DigitsKeyListener.getInstance(range));
        }
        typedArray.recycle();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In clear mode the icon's visibility follows the text after each edit, so the
                // visibility attribute only holds until the first change.
                if (!TextUtils.isEmpty(mInputType) && mInputType.equals("0")) {
                    if (s.toString().length() > 0) {
                        mRightIcon.setVisibility(View.VISIBLE);
                    } else {
                        mRightIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides the icon again.
                if (!TextUtils.isEmpty(mInputType) && mInputType.equals("0")) {
                    mEditText.setText("");
                } else if (!TextUtils.isEmpty(mInputType) && mInputType.equals("1")) {
                    // pwdIsHide starts false, so the first tap shows plain text with the "show"
                    // icon, and each tap flips the flag. The cursor goes to the trimmed length, so
                    // "abc " puts it after "c".
                    if (!pwdIsHide) {
                        // 显示密码
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // 设置光标位置
                        mEditText.setSelection(mEditText.getText().toString().trim().length());
                        mRightIcon.setImageResource(R.mipmap.ic_password_show);
                    } else {
                        // 隐藏密码
                        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // 设置光标位置
                        mEditText.setSelection(mEditText.getText().toString().trim().length());
                        mRightIcon.setImageResource(R.mipmap.ic_password_normal);
                    }
                    pwdIsHide = !pwdIsHide;
                }
            }
        });
    }

    public void setRightIcon(int icon) {
        mRightIcon.setImageResource(icon);
    }

    /**
     * In clear mode the next edit overrides whatever is set here.
     */
    public void setRightIconIsVisible(boolean visible) {
        if (visible) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Leading and trailing whitespace is removed, so a field holding only spaces yields "".
     */
    public String getEditString() {
        return mEditText.getText().toString().trim();
    }

    /**
     * Null or empty input is ignored, so this cannot clear the field.
     */
    public void setString(String str){
        if(TextUtils.isEmpty(str)){
            return ;
        }
        mEditText.setText(str);
        // The min keeps the cursor inside the stored text when the length filter shortened it. A
        // 60-character string under the default limit of 50 stores 50 characters and places the
        // cursor at 50.
        mEditText.setSelection(Math.min(str.trim().length(), mEditText.getText().length()));
    }
    public void setHintText(String hintText){
        mEditText.setHint(hintText);
    }
}
