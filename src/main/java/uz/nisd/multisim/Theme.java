/*
 * Recolors screens to match a company numbered 1 to 5. setInnerTheme tints an inner screen's
 * toolbar, status bar and shared background drawables. setTheme does the same on the main screen,
 * also swaps logo images, icon backgrounds and the navigation header, and stores the number
 * through Utils. changeToTheme reads that stored number back and calls setTheme with it. Both
 * setters recolor GradientDrawable resources loaded from Resources rather than single views, and
 * numbers outside 1 to 5 fall to a default that uses the same colors as company 1.
 */
package uz.nisd.multisim;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds only static methods and no state; each call works on the activity passed in.
 */
public class Theme {
    /**
     * Needs an activity whose layout has a view with id toolbar, since cases 1 to 5 call
     * setBackgroundColor on it without a null check; the default branch never touches it.
     */
    public static void setInnerTheme(Activity activity, int company) {
        // These drawables are fetched from Resources, not from views. setColor on a
        // GradientDrawable that has not been mutated changes the constant state it shares with
        // other drawables from the same resource, so views drawn with these backgrounds take the
        // new color.
        GradientDrawable background = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background);
        GradientDrawable background_view = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view);
        GradientDrawable background_view_2 = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view_2);
        GradientDrawable background_rounded_button = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_rounded_button);
        // Looked up before the switch, but used only by cases 1 to 5.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);


        // Cases 1 to 5 set the status bar to the company's dark shade, and the toolbar,
        // background_view and rounded-button drawables to its base shade. background and
        // background_view_2 keep whatever color they had, so company 3, for example, leaves both
        // unchanged.
        switch (company) {
            case 1:
                // setStatusBarColor exists only from API 21, so older devices keep their default
                // status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.mobiuzDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.uzmobileDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                background_view.setColor(activity.getResources().getColor(R.color.uzmobile));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.uzmobile));
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.beelineDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                background_view.setColor(activity.getResources().getColor(R.color.beeline));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.beeline));                break;
            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.ucellDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                background_view.setColor(activity.getResources().getColor(R.color.ucell));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.ucell));                break;
            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.perfectumDark));
                }
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.perfectum));
                background_view.setColor(activity.getResources().getColor(R.color.perfectum));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.perfectum));                break;
            // Any other number, including 0 or a negative one, gives the first company's base and
            // dark colors to all four drawables and switches the activity style, but leaves the
            // toolbar and status bar as they were.
            default:
                activity.setTheme(R.style.mobiuzTheme);
                background.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view_2.setColor(activity.getResources().getColor(R.color.mobiuzDark));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;
        }
    }


    /**
     * navigationView.getHeaderView runs before the switch for every number, so the layout must
     * contain nav_view with a header at index 0. Cases 1 to 5 also use every other view found
     * below without a null check, so this needs the main screen's layout, not an inner one.
     */
    public static void setTheme(Activity activity, int company) {
        // Created here so cases 1 to 5 can save the chosen number; the default branch saves
        // nothing, so an out-of-range call leaves the stored choice as it was.
        Utils utils = new Utils(activity);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        ImageView navHeaderImage = headerView.findViewById(R.id.nav_header_image);
        TextView navHeaderText = headerView.findViewById(R.id.nav_header_text);
        LinearLayout navHeaderView = headerView.findViewById(R.id.nav_header_view);

        // Four logo slots: the selected company's slot gets its full image and the others get
        // outline images.
        ImageView mobiuzImage = activity.findViewById(R.id.main_image_mobiuz);
        ImageView ucellImage = activity.findViewById(R.id.main_image_ucell);
        ImageView beelineImage = activity.findViewById(R.id.main_image_beeline);
        ImageView uzmobileImage = activity.findViewById(R.id.main_image_uzmobile);
        Button Balance = activity.findViewById(R.id.main_image_balance);
        // The nine icons and the balance button get the same company round background in every
        // case.
        ImageView img1 = activity.findViewById(R.id.main_img1);
        ImageView img2 = activity.findViewById(R.id.main_img2);
        ImageView img3 = activity.findViewById(R.id.main_img3);
        ImageView img4 = activity.findViewById(R.id.main_img4);
        ImageView img5 = activity.findViewById(R.id.main_img5);
        ImageView img6 = activity.findViewById(R.id.main_img6);
        ImageView img7 = activity.findViewById(R.id.main_img7);
        ImageView img8 = activity.findViewById(R.id.main_img8);
        ImageView img9 = activity.findViewById(R.id.main_img9);
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        View mainView = activity.findViewById(R.id.main_view);
        View mainViewDark = activity.findViewById(R.id.main_view_dark);
        // As in setInnerTheme, cases 1 to 5 recolor only background_view and the rounded-button
        // drawable; background and background_view_2 change only in the default branch.
        GradientDrawable background = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background);
        GradientDrawable background_view = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view);
        GradientDrawable background_view_2 = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_view_2);
        GradientDrawable background_rounded_button = (GradientDrawable) activity.getResources().getDrawable(R.drawable.background_rounded_button);


        // Each case follows one order: store the number, set the round backgrounds, swap the
        // logos, fill the navigation header, color the two main views, the toolbar and the status
        // bar, then recolor the shared drawables. For example, company 4 makes its own slot full
        // and the other three outlines, and puts its dark shade on mainViewDark and the status
        // bar.
        switch (company) {
            case 1:
                // Written before any view is touched, so the preference already holds the new
                // number if a later call on a missing view throws.
                utils.setTheme(1);
                img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img7.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img8.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                img9.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));
                Balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_mobiuz_round));


                mobiuzImage.setImageResource(R.drawable.mobiuz_full);
                ucellImage.setImageResource(R.drawable.ucell_stroke);
                beelineImage.setImageResource(R.drawable.beeline_stroke);
                uzmobileImage.setImageResource(R.drawable.uzmobile_storke);
                navHeaderImage.setImageResource(R.drawable.mobiuz_full);
                navHeaderText.setText(R.string.mobiuz);
                // The header strip, mainView and toolbar take the base shade, while mainViewDark
                // and the status bar take the dark shade.
                navHeaderView.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                mainView.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                mainViewDark.setBackgroundColor(activity.getResources().getColor(R.color.mobiuzDark));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.mobiuz));
                // Guarded because setStatusBarColor was added in API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.mobiuzDark));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;
            case 2:
                utils.setTheme(2);
                img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img7.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img8.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                img9.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));
                Balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_uzmobile_round));

                uzmobileImage.setImageResource(R.drawable.uzmobile_full);
                mobiuzImage.setImageResource(R.drawable.mobiuz_storke);
                ucellImage.setImageResource(R.drawable.ucell_stroke);
                beelineImage.setImageResource(R.drawable.beeline_stroke);
                navHeaderImage.setImageResource(R.drawable.uzmobile_full);
                navHeaderText.setText(R.string.uzmobile);
                navHeaderView.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                mainView.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                mainViewDark.setBackgroundColor(activity.getResources().getColor(R.color.uzmobileDark));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.uzmobile));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.uzmobileDark));
                background_view.setColor(activity.getResources().getColor(R.color.uzmobile));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.uzmobile));
                // Of cases 1 to 5, only this one also switches the activity's style resource.
                activity.setTheme(R.style.uzmobileTheme);
                break;
            case 3:
                utils.setTheme(3);
                img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img7.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img8.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                img9.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));
                Balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_beeline_round));

                beelineImage.setImageResource(R.drawable.beeline_full);
                mobiuzImage.setImageResource(R.drawable.mobiuz_storke);
                ucellImage.setImageResource(R.drawable.ucell_stroke);
                uzmobileImage.setImageResource(R.drawable.uzmobile_storke);
                navHeaderImage.setImageResource(R.drawable.beeline_full);
                navHeaderText.setText(R.string.beeline);
                navHeaderView.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                mainView.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                mainViewDark.setBackgroundColor(activity.getResources().getColor(R.color.beelineDark));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.beeline));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.beelineDark));
                background_view.setColor(activity.getResources().getColor(R.color.beeline));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.beeline));
                break;
            case 4:
                utils.setTheme(4);
                img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img7.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img8.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                img9.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));
                Balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_ucell_round));

                ucellImage.setImageResource(R.drawable.ucell_full);
                mobiuzImage.setImageResource(R.drawable.mobiuz_storke);
                beelineImage.setImageResource(R.drawable.beeline_stroke);
                uzmobileImage.setImageResource(R.drawable.uzmobile_storke);
                navHeaderImage.setImageResource(R.drawable.ucell_full);
                navHeaderText.setText(R.string.ucell);
                navHeaderView.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                mainView.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                mainViewDark.setBackgroundColor(activity.getResources().getColor(R.color.ucellDark));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.ucell));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.ucellDark));
                background_view.setColor(activity.getResources().getColor(R.color.ucell));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.ucell));
                break;
            case 5:
                // No logo image is set to full, since there is no main-screen image for this
                // company.
                utils.setTheme(5);
                img1.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img2.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img3.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img4.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img5.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img6.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img7.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img8.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                img9.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));
                Balance.setBackground(activity.getResources().getDrawable(R.drawable.bg_perfectum_round));

                // All four main-screen slots get outline images, and only the navigation header
                // shows this company's full image.
                ucellImage.setImageResource(R.drawable.ucell_stroke);
                mobiuzImage.setImageResource(R.drawable.mobiuz_storke);
                beelineImage.setImageResource(R.drawable.beeline_stroke);
                uzmobileImage.setImageResource(R.drawable.uzmobile_storke);
                navHeaderImage.setImageResource(R.drawable.perfectum_full);
                navHeaderText.setText(R.string.perfectum);
                navHeaderView.setBackgroundColor(activity.getResources().getColor(R.color.perfectum));
                mainView.setBackgroundColor(activity.getResources().getColor(R.color.perfectum));
                mainViewDark.setBackgroundColor(activity.getResources().getColor(R.color.perfectumDark));
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.perfectum));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.perfectumDark));
                background_view.setColor(activity.getResources().getColor(R.color.perfectum));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.perfectum));
                break;
            default:
                // Same fallback as in setInnerTheme: no preference write and no view changes, only
                // the activity style and the four drawables.
                activity.setTheme(R.style.mobiuzTheme);
                background.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view.setColor(activity.getResources().getColor(R.color.mobiuz));
                background_view_2.setColor(activity.getResources().getColor(R.color.mobiuzDark));
                background_rounded_button.setColor(activity.getResources().getColor(R.color.mobiuz));
                break;
        }
    }

    /**
     * loadTheme returns 1 when nothing has been saved, so a first run gets company 1, and a stored
     * value outside 1 to 5 changes nothing. Because setTheme stores the number again, each call
     * rewrites the same value.
     */
    public static void changeToTheme(final Activity activity) {
        Utils utils = new Utils(activity);
        int theme = utils.loadTheme();
        if (theme == 1) {
            Theme.setTheme(activity, 1);
        } else if (theme == 2) {
            Theme.setTheme(activity, 2);
        } else if (theme == 3) {
            Theme.setTheme(activity, 3);
        } else if (theme == 4) {
            Theme.setTheme(activity, 4);
        } else if (theme == 5) {
            Theme.setTheme(activity, 5);
        }
    }
}
