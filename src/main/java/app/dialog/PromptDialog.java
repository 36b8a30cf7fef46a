/*
 * Builds a prompt dialog that shows a percentage value, a scrolling message, an optional progress
 * readout, two optional action buttons and a close control. The constructor runs setupDialog,
 * which looks up layout and view ids by resource name at run time. If the main layout exists, it
 * inflates it, reorders its top and bottom sections by a stored style number, and sizes the panel,
 * banner and close button separately for landscape and portrait screens. Otherwise it uses a
 * second layout in a centered wrap-content window. The views are kept in public fields that
 * setProgress, setPrimaryListener, setSecondaryListener and setTitle use afterwards, so setup must
 * run before any of them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.update.task.ui.DensityUtils;

import java.text.DecimalFormat;

/**
 * Dialog subclass whose view references and click listeners are public fields, filled once during
 * construction and read later by the setter methods and the click wrappers.
 */
public class PromptDialog extends Dialog
{
    /*外层布局*/
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public TextView percentText;
    public ImageView bannerImage;
    public TextView messageText;
    public TextView progressText;
    public ImageView progressIcon;
    /**
     * Typed as View so the layout may use any clickable widget. The wrapper listeners attached to
     * these views forward clicks to the listener fields below.
     */
    public View primaryButton;
    public View secondaryButton;
    public TextView titleText;
    public ImageView closeButton;
    public LinearLayout contentPanel;

    /**
     * Read from PrefsStore with a default of 0. A value of 0 puts the bottom section below the top
     * one, 1 does the reverse, and any other value keeps the inflated arrangement.
     */
    public int layoutStyle;
    /**
     * Kept as fields because RelativeLayout BELOW rules need the ids of the sibling sections. They
     * are only assigned in the main-layout branch and stay 0 after the fallback.
     */
    public int topLayoutId;
    public int bottomLayoutId;


    /*监听事件*/
    public View.OnClickListener primaryListener = null;
    public View.OnClickListener secondaryListener = null;

    /**
     * 构造参数
     *
     * @param context
     */
    public PromptDialog( Context context, int value, String message )
    {
        // super must run first so that getContext and getWindow are usable inside setupDialog.
        super( context );
        setupDialog( context, value, message );
    }

    /* getters */
    public static View.OnClickListener getPrimaryListener( PromptDialog dialog )
    {
        return dialog.primaryListener;
    }

    public static TextView getMessageText( PromptDialog dialog )
    {
        return dialog.messageText;
    }

    public static View.OnClickListener getSecondaryListener( PromptDialog dialog )
    {
        return dialog.secondaryListener;
    }

    /**
     * Expects a non-null message, because its length is read without a check. The value is divided
     * by 100.0 before formatting, so 4550 becomes 45.5 before the format pattern is applied; zero
     * or negative values leave the percentage text as inflated.
     */
    public void setupDialog( Context context, int value, String message )
    {
        // getIdentifier returns 0 when no such resource exists, and that 0 selects the fallback
        // branch below.
        final int layoutId = getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 175 ), HexDecryptUtils.decrypt( new byte[]{}, 135 ), getContext().getPackageName() );
        // 获取样式
        layoutStyle = PrefsStore.getInt( HexDecryptUtils.decrypt( new byte[]{}, 112 ), Base64DecryptUtils.decrypt( new byte[]{}, 162 ), 0 );
        // Builds a debug line holding the style number and the incoming value.
        String detail = Base64DecryptUtils.decrypt( new byte[]{}, 114 ) + layoutStyle + Base64DecryptUtils.decrypt( new byte[]{}, 14 ) + value;
        DebugLog.debugMessage( Base64DecryptUtils.decrypt( new byte[]{}, 230 ), detail );

        if( layoutId > 0 )
        {
            // Inflated without a parent, so the root's XML layout params are ignored;
            // setContentView further down supplies MATCH_PARENT params instead.
            RelativeLayout customLayout = (RelativeLayout) LayoutInflater.from( getContext() ).inflate( layoutId, null );

            // These two ids are kept in locals because later ABOVE and RIGHT_OF rules position the
            // banner and close button relative to them.
            final int contentPanelId = getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 249 ), Base64DecryptUtils.decrypt( new byte[]{}, 30 ), getContext().getPackageName() );
            final int bannerImageId = getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 248 ), HexDecryptUtils.decrypt( new byte[]{}, 117 ), getContext().getPackageName() );

            // findViewById returns null for an id of 0 or a view that is absent. The content
            // panel, banner, close button, both buttons and both sections are used below without
            // null checks, so the layout must contain them.
            contentPanel = (LinearLayout) customLayout.findViewById( contentPanelId );
            bannerImage = (ImageView) customLayout.findViewById( bannerImageId );

            messageText = (TextView) customLayout.findViewById( getContext().getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 98 ), Base64DecryptUtils.decrypt( new byte[]{}, 18 ), getContext().getPackageName() ) );
            percentText = (TextView) customLayout.findViewById( getContext().getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 92 ), Base64DecryptUtils.decrypt( new byte[]{}, 192 ), getContext().getPackageName() ) );
            progressText = (TextView) customLayout.findViewById( getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 183 ), Base64DecryptUtils.decrypt( new byte[]{}, 107 ), getContext().getPackageName() ) );
            progressIcon = (ImageView) customLayout.findViewById( getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 225 ), Base64DecryptUtils.decrypt( new byte[]{}, 129 ), getContext().getPackageName() ) );
            primaryButton = customLayout.findViewById( getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 52 ), HexDecryptUtils.decrypt( new byte[]{}, 2 ), getContext().getPackageName() ) );
            secondaryButton = customLayout.findViewById( getContext().getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 254 ), Base64DecryptUtils.decrypt( new byte[]{}, 243 ), getContext().getPackageName() ) );

            closeButton = (ImageView) customLayout.findViewById( getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 64 ), HexDecryptUtils.decrypt( new byte[]{}, 227 ), getContext().getPackageName() ) );
            topLayoutId = getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 29 ), HexDecryptUtils.decrypt( new byte[]{}, 18 ), getContext().getPackageName() );
            bottomLayoutId = getContext().getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 59 ), HexDecryptUtils.decrypt( new byte[]{}, 58 ), getContext().getPackageName() );

            topLayout = (LinearLayout) customLayout.findViewById( topLayoutId );
            bottomLayout = (LinearLayout) customLayout.findViewById( bottomLayoutId );

            /*按样式动态设置*/
            if( layoutStyle == 0 )
            {
                /*底部设为跟随顶部*/
                RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
                // Replaces the section's whole LayoutParams, so any rules it had in XML are
                // dropped; only BELOW the top section and a 10dp top margin remain.
                bottomLayoutParams.addRule( RelativeLayout.BELOW, topLayoutId );
                bottomLayoutParams.topMargin = DensityUtils.dpToPx( context, 10f );

                bottomLayout.setLayoutParams( bottomLayoutParams );
            }
            else if( layoutStyle == 1 )
            {
                /*顶部设为跟随底部*/
                RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
                // Mirror of style 0: the top section now sits 10dp below the bottom section.
                topLayoutParams.addRule( RelativeLayout.BELOW, bottomLayoutId );
                topLayoutParams.topMargin = DensityUtils.dpToPx( context, 10f );

                topLayout.setLayoutParams( topLayoutParams );
            }

            // Only positive values are shown; the text view is checked for null because the layout
            // may omit it.
            if( value > 0 )
            {
                DecimalFormat df = new DecimalFormat( HexDecryptUtils.decrypt( new byte[]{}, 92 ) );
                if( percentText != null )
                {
                    percentText.setText( df.format( ( value ) / 100.0 ) + HexDecryptUtils.decrypt( new byte[]{}, 183 ) );
                }
            }
            // An empty message leaves the inflated text untouched.
            if( message.length() > 0 )
            {
                if( messageText != null )
                {
                    messageText.setText( message );
                    // Horizontal scrolling, an unlimited repeat count (-1) and focus together let
                    // a marquee run on a single line, since a TextView marquee only scrolls while
                    // the view has focus or is selected.
                    messageText.setHorizontallyScrolling( true );
                    messageText.setMarqueeRepeatLimit( -1 );
                    messageText.setClickable( true );
                    messageText.setFocusableInTouchMode( true );
                    messageText.requestFocus();
                    // Tapping the text asks for focus again, so the scroll resumes after focus has
                    // moved elsewhere.
                    messageText.setOnClickListener( new View.OnClickListener()
                    {
                        @Override
                        public void onClick( View v )
                        {
                            getMessageText( PromptDialog.this ).setClickable( true );
                            getMessageText( PromptDialog.this ).setFocusableInTouchMode( true );
                            getMessageText( PromptDialog.this ).requestFocus();
                        }
                    } );
                }
            }

            // The close view only dismisses the dialog; neither action listener is called.
            closeButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    dismiss();
                }
            } );

            // The field is read through the getter at click time instead of being captured here.
            primaryButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    if( getPrimaryListener( PromptDialog.this ) != null )
                    {
                        getPrimaryListener( PromptDialog.this ).onClick( v );
                    }
                }
            } );

            secondaryButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    if( getSecondaryListener( PromptDialog.this ) != null )
                    {
                        getSecondaryListener( PromptDialog.this ).onClick( v );
                    }
                }
            } );

            // Screen size in pixels, compared below to pick the landscape or portrait sizing.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics( dm );

            int dialogWidth = dm.widthPixels;
            int dialogHeight = dm.heightPixels;
            // With density 2, the banner is 120px and the panel 700px.
            int bannerHeight = DensityUtils.dpToPx( getContext(), 60f );
            int panelHeight = DensityUtils.dpToPx( getContext(), 350f );
            String dialogLog = Base64DecryptUtils.decrypt( new byte[]{}, 250 ) + panelHeight + Base64DecryptUtils.decrypt( new byte[]{}, 135 ) + dialogWidth + Base64DecryptUtils.decrypt( new byte[]{}, 248 ) + dialogHeight;

            DebugLog.debugMessage( Base64DecryptUtils.decrypt( new byte[]{}, 15 ), dialogLog );

            // Landscape branch. The panel height is clamped to the screen height, so a 600px-high
            // screen gives 600 instead of 700.
            if( dialogWidth > dialogHeight )
            {
                panelHeight = dialogHeight < panelHeight ? dialogHeight : panelHeight;

            //NOTE: 主体消息内容
                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams( panelHeight - bannerHeight, panelHeight - bannerHeight - DensityUtils.dpToPx( getContext(), 10f ) );
                // The panel is sized from the clamped height: with 700 and a 120px banner, its
                // width is 580 and its height is 580 minus 10dp (20px), which gives 560. The
                // bottom margin is set to minus the banner height.
                panelParams.bottomMargin = -1 * bannerHeight;
                panelParams.addRule( RelativeLayout.CENTER_IN_PARENT );
                contentPanel.setLayoutParams( panelParams );

                // Logs the clamped panel height and then the banner height.
                String deviceLog = HexDecryptUtils.decrypt( new byte[]{}, 225 ) + panelHeight;
                DebugLog.debugMessage( HexDecryptUtils.decrypt( new byte[]{}, 62 ), deviceLog );

                String bannerLog = HexDecryptUtils.decrypt( new byte[]{}, 227 ) + bannerHeight;
                DebugLog.debugMessage( HexDecryptUtils.decrypt( new byte[]{}, 81 ), bannerLog );

            //NOTE: banner设置
                int imageMargin = DensityUtils.dpToPx( getContext(), 70f );
                // The banner width is the panel height minus 70dp on each side: 700 - 280 = 420px
                // at density 2, with a height of 120px.
                RelativeLayout.LayoutParams bannerImageParams = new RelativeLayout.LayoutParams( panelHeight - imageMargin * 2, bannerHeight );

                // Combined with ABOVE the content panel, the -34dp bottom margin makes the banner
                // overlap the panel's top edge.
                bannerImageParams.bottomMargin = DensityUtils.dpToPx( getContext(), -34f );
                bannerImageParams.topMargin = DensityUtils.dpToPx( getContext(), 10f );

                bannerImageParams.addRule( RelativeLayout.ABOVE, contentPanelId );
                bannerImageParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
                bannerImage.setLayoutParams( bannerImageParams );

            //NOTE: 关闭按钮
                int defaultButtonHeight = DensityUtils.dpToPx( getContext(), 40f );
                // The close button is a 40dp square placed right of the banner and 18dp down from
                // the top of the layout.
                RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams( defaultButtonHeight, defaultButtonHeight );
                closeButtonParams.addRule( RelativeLayout.RIGHT_OF, bannerImageId );
                closeButtonParams.leftMargin = DensityUtils.dpToPx( getContext(), 10f );
                closeButtonParams.topMargin = DensityUtils.dpToPx( getContext(), 18f );

                closeButton.setLayoutParams( closeButtonParams );
            }
            else
            {
            // NOTE: 主体消息内容
                int panelMargin = DensityUtils.dpToPx( getContext(), 30f );
                // Portrait branch: the panel fills the width minus 30dp on each side and keeps the
                // unclamped 350dp height.
                RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight );
                panelParams.leftMargin = panelMargin;
                panelParams.rightMargin = panelMargin;

                panelParams.addRule( RelativeLayout.CENTER_IN_PARENT );
                contentPanel.setLayoutParams( panelParams );

                int imageMargin = DensityUtils.dpToPx( getContext(), 70f );
                // The banner spans the width minus 70dp per side and overlaps the panel by 22dp
                // through the negative bottom margin.
                RelativeLayout.LayoutParams bannerImageParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight );
                bannerImageParams.leftMargin = imageMargin;
                bannerImageParams.rightMargin = imageMargin;

                bannerImageParams.bottomMargin = DensityUtils.dpToPx( getContext(), -22f );
                bannerImageParams.addRule( RelativeLayout.ABOVE, contentPanelId );
                bannerImageParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
                bannerImage.setLayoutParams( bannerImageParams );
            }

            // Must come before setContentView, because Android rejects window features requested
            // after content has been added.
            requestWindowFeature( Window.FEATURE_NO_TITLE );

            setContentView( customLayout, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );

            Window window = this.getWindow();
            if( window != null )
            {
                // Makes the window transparent, full screen, undimmed and without padding, so only
                // the inflated layout is visible over the activity.
                window.clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
                window.getDecorView().setPadding( 0, 0, 0, 0 );
                window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
                window.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT );
                window.setDimAmount( 0 );
            }
        }
        else
        {
            //没找到布局文件的时候做兼容,布局文件名字不对也会采用这里使用的布局文件
            String packageName = context.getPackageName();
            // Fallback path, used when the main layout name does not resolve: the window is
            // centered and wraps its content.
            Window window = this.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            window.setGravity( Gravity.CENTER ); // 居于窗口中间

            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes( wl );

            // If this name also fails to resolve, the id is 0 and inflate throws
            // Resources.NotFoundException.
            int fallbackLayoutId = context.getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 204 ), HexDecryptUtils.decrypt( new byte[]{}, 236 ), context.getPackageName() );

            ViewGroup customDialogLayout = (ViewGroup) LayoutInflater.from( context ).inflate( fallbackLayoutId, null );
            ( (TextView) customDialogLayout.findViewById( R.id.jh6 ) ).setText( Base64DecryptUtils.decrypt( new byte[]{}, 158 ) );

            setContentView( customDialogLayout );

            // The window background comes from a drawable that is also looked up by name.
            int drawable = context.getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 90 ), Base64DecryptUtils.decrypt( new byte[]{}, 148 ), packageName );
            getWindow().setBackgroundDrawableResource( drawable ); //设置窗口背景

            if( value > 0 )
            {
                DecimalFormat df = new DecimalFormat( Base64DecryptUtils.decrypt( new byte[]{}, 228 ) );
                // This local shadows the field, so the percentText field stays null in this
                // branch.
                TextView percentText = (TextView) findViewById( context.getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 125 ), Base64DecryptUtils.decrypt( new byte[]{}, 32 ), context.getPackageName() ) );
                if( percentText != null )
                {
                    percentText.setText( df.format( ( value ) / 100.0 ) + HexDecryptUtils.decrypt( new byte[]{}, 95 ) );
                }
            }
            if( message.length() > 0 )
            {
                // This is also a local, so the messageText field and getMessageText return null
                // after the fallback.
                TextView messageText = (TextView) findViewById( context.getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 179 ), HexDecryptUtils.decrypt( new byte[]{}, 69 ), context.getPackageName() ) );
                if( messageText != null )
                {
                    // Same marquee setup as the main branch, except the text is set after focus is
                    // requested and no click handler is added.
                    messageText.setHorizontallyScrolling( true );
                    messageText.setMarqueeRepeatLimit( -1 );
                    messageText.setClickable( true );
                    messageText.setFocusableInTouchMode( true );
                    messageText.requestFocus();
                    messageText.setText( message );
                }
            }

            // Uses the same resource names as the main branch, so setProgress works with either
            // layout.
            progressText = (TextView) findViewById( context.getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 183 ), Base64DecryptUtils.decrypt( new byte[]{}, 107 ), context.getPackageName() ) );
            progressIcon = (ImageView) findViewById( context.getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 225 ), Base64DecryptUtils.decrypt( new byte[]{}, 129 ), context.getPackageName() ) );

            // Looked up as an ImageButton here, whereas the main branch casts its close view to
            // ImageView.
            ImageButton closeButton = (ImageButton) findViewById( context.getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 223 ), HexDecryptUtils.decrypt( new byte[]{}, 239 ), context.getPackageName() ) );
            if( closeButton != null )
            {
                closeButton.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        dismiss();
                    }
                } );
            }

            // Same forwarding wrapper as the main branch, but it reads the field directly.
            primaryButton = findViewById( context.getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 35 ), Base64DecryptUtils.decrypt( new byte[]{}, 79 ), context.getPackageName() ) );

            if (primaryButton != null) primaryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (primaryListener != null) {
                        primaryListener.onClick(v);
                    }
                }
            });

            // Hidden until setPrimaryListener is called with a non-null listener.
            primaryButton.setVisibility(View.GONE);

            secondaryButton = findViewById(context.getResources().getIdentifier( Base64DecryptUtils.decrypt( new byte[]{}, 241 ), HexDecryptUtils.decrypt( new byte[]{}, 156 ), context.getPackageName() ));

            if (secondaryButton != null) secondaryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (secondaryListener != null) {
                        secondaryListener.onClick(v);
                    }
                }
            });

            // Hidden until setSecondaryListener is called with a non-null listener.
            secondaryButton.setVisibility(View.GONE);

            // titleText is only assigned here, so setTitle has an effect only with the fallback
            // layout.
            titleText = (TextView) findViewById( context.getResources().getIdentifier( HexDecryptUtils.decrypt( new byte[]{}, 188 ), HexDecryptUtils.decrypt( new byte[]{}, 189 ), context.getPackageName() ) );
        }
    }

    /**
     * 设置进度
     *
     */
    public void setProgress( float percent )
    {
        // The percent is a fraction that is scaled and truncated, so 0.456 shows 45. Zero or
        // negative input is ignored and does not hide a readout that is already shown.
        if( percent > 0 && progressText != null )
        {
            progressText.setText( HexDecryptUtils.decrypt( new byte[]{}, 190 ) + (int) ( percent * 100 ) + HexDecryptUtils.decrypt( new byte[]{}, 139 ) );
            progressText.setVisibility( View.VISIBLE );
            if( progressIcon != null )
                progressIcon.setVisibility( View.VISIBLE );
        }
    }

    /**
     * 设置次要消息监听
     *
     */
    public void setSecondaryListener( View.OnClickListener listener )
    {
        // A null listener hides the button and clears the field; a non-null one shows it. Relies
        // on secondaryButton having been found during setup.
        int visible = View.VISIBLE;
        if( listener == null )
            visible = View.GONE;
        secondaryButton.setVisibility( visible );
        secondaryListener = listener;
    }

    /**
     * 设置主要消息监听
     */
    public void setPrimaryListener( View.OnClickListener listener )
    {
        // Same rule as the secondary setter: the button is visible only while a listener is set.
        int visible = View.VISIBLE;
        if( listener == null )
            visible = View.GONE;
        primaryButton.setVisibility( visible );
        primaryListener = listener;
    }

    /**
     * 设置自定义对话框标题
     */
    @Override
    public void setTitle( CharSequence title )
    {
        // The title must not be null. An empty title is ignored, and super.setTitle is never
        // called, so the window's own title is not changed.
        if( title.length() > 0 )
        {
            if( titleText != null )
                titleText.setText( title );
        }
    }
}
