/*
 * A login form field that wraps an EditText, a top divider and an optional password eye icon in a
 * FrameLayout. init inflates login_edit_text and reads every setting from the LoginEditText
 * styleable inside try/finally, so the TypedArray is recycled even if reading throws. When the eye
 * icon is enabled, its click calls togglePassword, which flips showPassword and swaps both the
 * icon and the masking. The remaining public methods read or set the inner EditText's text and its
 * enabled, clickable and focusable states.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrevex.gcs.anancustom.R;

public class LoginEditText extends FrameLayout {
    private static final String TAG = "LoginEditText";
    private EditText editText;
    private ImageView imageValidfy;
    private View topLine;
    /**
     * false means masked, matching the ic_password_normal icon that init sets.
     */
    private boolean showPassword = false;
    public LoginEditText( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context, attrs );
    }

    private void init( final Context context, AttributeSet attrs ) {
        inflate( context, R.layout.login_edit_text, this );
        editText = (EditText) findViewById( R.id.editText ) ;
        topLine = findViewById( R.id.topLine );
        // Resolved through the theme with no default style, so theme attributes can also supply
        // values. Indices are positions in R.styleable.LoginEditText.
        TypedArray  typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, 0, 0) ;
        try{
            // The divider is shown unless the attribute turns it off.
            boolean isTopLine = typedArray.getBoolean( 9, true ) ;
            topLine.setVisibility( isTopLine?View.VISIBLE : View.GONE );

            // Editable, clickable and focusable all default to true when their attributes are
            // absent.
            boolean isEditable = typedArray.getBoolean( 4, true ) ;
            if( isEditable ) {
                editText.setEnabled( true );
            }else{
                editText.setEnabled( false );
            }
            boolean isClickable = typedArray.getBoolean( 3, true ) ;
            if( isClickable ) {
                editText.setClickable( true );
            }else{
                editText.setClickable( false );
            }

            int maxlength = typedArray.getInt( 7, 20 ) ;
            // 0 counts as unset, so both the default and an explicit 0 give a 20-character limit.
            if(maxlength!=0){
                editText.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(maxlength) } );
            }else{
                editText.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(20) } );
            }

            boolean isFouseable = typedArray.getBoolean( 5, true ) ;
            if( isFouseable ) {
                editText.setFocusable( true );
            }else{
                editText.setFocusable( false );
            }
            String hintText = typedArray.getString( 2 );
            if( hintText == null ) hintText = "";
            editText.setHint( hintText );
            // imageValidfy is looked up only in this branch. togglePassword is reachable only
            // through the listener set here, so it never sees the field unassigned.
            boolean showValidfy = typedArray.getBoolean( 8, false ) ;
            if( showValidfy ) {
                imageValidfy = (ImageView) findViewById( R.id.imageValify ) ;
                imageValidfy.setVisibility( View.VISIBLE );
                imageValidfy.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        togglePassword();
                    }
                } );
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageValidfy.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // setMargins takes pixels, so this 15 is not scaled for screen density.
                layoutParams.setMargins( 15, 0 , 0, 0);
                imageValidfy.setLayoutParams( layoutParams );
                imageValidfy.setImageResource( R.mipmap.ic_password_normal );
            }

            // 1 gives a password keyboard with masking and 2 a phone keypad. The default 0 keeps
            // the layout's input type.
            int inputType = typedArray.getInt( 6, 0 ) ;
            if( inputType == 1) {
                editText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
                editText.setTransformationMethod( PasswordTransformationMethod.getInstance());
            }else if( inputType == 2) {
                editText.setInputType( InputType.TYPE_CLASS_PHONE );
            }

            String filter = typedArray.getString( 1 );
            if( filter!= null && !filter.isEmpty()) {
                editText.setFilters( new InputFilter[]{DigitsKeyListener.getInstance( filter )} );
            }

        }finally {
            typedArray.recycle();
        }

    }

    /**
     * The first call shows plain text with the "show" icon, and the second restores masking.
     */
    private void togglePassword() {
        showPassword = !showPassword;
        if(showPassword){
            imageValidfy.setImageResource( R.mipmap.ic_password_show );
            editText.setTransformationMethod( HideReturnsTransformationMethod.getInstance() );
        }else{
            imageValidfy.setImageResource( R.mipmap.ic_password_normal );
            editText.setTransformationMethod( PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor at the end; for example, eight characters place it at 8.
        editText.setSelection( editText.length()) ;
    }
    public String getTextString(){
        // Returned exactly as typed, without trimming.
        return editText.getText().toString();
    }
    public void setTextString(String content){
        editText.setText(content);
    }
    /**
     * Reports the enabled state, which is what setEnableEdit and setUnEnableEdit change.
     */
    public boolean isEditable(){
        return editText.isEnabled();
    }
    public void setEnableEdit(){
         editText.setEnabled(true);
    }
    public void setUnEnableEdit(){
        editText.setEnabled(false);
    }
    /**
     * Overrides View.isClickable to report the inner EditText rather than this frame.
     */
    @Override
    public boolean isClickable(){
        return editText.isClickable();
    }
    public void setMyClickable(){
        editText.setClickable( true );
    }
    public void setMyUnClickable(){
        editText.setClickable( false );
    }
    public boolean isMyFocusable(){
        return editText.isFocusable();
    }
    public void setMyFocusable(){
        editText.setFocusable( true );
    }
    public void setMyUnFocusable(){
        editText.setFocusable( false );
    }
}
