/*
 * Runs the home screen for several mobile operators. The user picks an operator, and that choice
 * decides the rest of the screen. It is stored through Theme and read back by Utils.loadTheme into
 * iconId. From there it picks the slider's banners, the company record used by the call, balance
 * and cabinet cards, and the companyId each feature screen receives. onCreate finds the views
 * first, then attaches listeners and starts the slider, rating prompt and data check, so every
 * later step finds its views and iconId already set. UssdRepository supplies companies, dealers
 * and banners, while calls, links, sharing and payments all leave the app through intents.
 */
package uz.nisd.multisim;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.navigation.NavigationView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import uz.nisd.multisim.companies.CodeActivity;
import uz.nisd.multisim.companies.InternetActivity;
import uz.nisd.multisim.companies.MinutesActivity;
import uz.nisd.multisim.companies.ServiceActivity;
import uz.nisd.multisim.companies.SmsActivity;
import uz.nisd.multisim.companies.TarifsActivity;
import uz.nisd.multisim.model.Banner;
import uz.nisd.multisim.model.Company;
import uz.nisd.multisim.model.Dealer;
import uz.nisd.multisim.room.ManageUssdDatabase;
import uz.nisd.multisim.room.UssdRepository;

/**
 * Implements the drawer's item listener so that taps in navigationView arrive at
 * onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    Button btnBalance;
    ImageView btnMobiuz, btnBeeline, btnUzmobile, btnUcell, btnOperator, headerImage;
    TextView headerTV, btnTrafik;
    DrawerLayout drawer;
    NavigationView navigationView;
    CardView cardUssd, cardInternet, cardDaqiqa, cardSms, cardTarif, cardXizmat, cardOperator, cardBalance, cardCabinet;
    ConstraintLayout container1, container2, container3, container4;
    ImageView itemMobiuz, itemUztelecom, itemBeeline, itemUcell, btnShare, btnTelegram, btnNews, btnPayment, btnCabinet;
    Utils utils;
    /**
     * Operator number read from utils.loadTheme. The branches below treat 1 to 4 as the four
     * operators, using company list index iconId - 1, and treat any other value as no operator.
     */
    int iconId;
    /**
     * Holds this activity; Utils, dialogs and intents are built from it.
     */
    Context context;
    View viewMain, viewMainDark;
    /**
     * The code calls dealer(), companies() and banners() anew at each use instead of keeping the
     * returned lists in fields.
     */
    UssdRepository repository;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        utils = new Utils(context);
        Theme.changeToTheme(this);
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // The repository is created before the listeners, slider and data check, all of which
        // query it.
        repository = new UssdRepository(getApplication());
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // iconId must be loaded before slider() and companyItemState(), since both branch on it.
        iconId = utils.loadTheme();
        // initComponents has to run before buttonClick and btnNewsAnimation, which attach
        // listeners and an animator to the views it finds; a view still null there would throw.
        initComponents();
        buttonClick();
        slider();
        rateBar();
        btnNewsAnimation();
        checkInternetAndDownloadData();
        // Runs last so the containers are placed for the iconId loaded above.
        companyItemState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the superclass call, so the return value is
        // whatever it reports.
        if (item.getItemId() == R.id.action_network_map) {
            networkCoveredMap();
        } else if (item.getItemId() == R.id.action_about_us) {
            showAboutUsDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // A fresh Dealer is used when the table is empty, so the branches below never index an
        // empty list. The dialog then shows whatever an unfilled Dealer returns, and its null link
        // opens nothing.
        Dealer dealer = new Dealer();
        if (repository.dealer().size() > 0) {
            dealer = repository.dealer().get(0);
        }
        int id = item.getItemId();
        // finish() only schedules the close, so deleteLanguage still runs in this call, after
        // LanguageChooser has been started.
        if (id == R.id.nav_change_language) {
            startActivity(new Intent(this, LanguageChooser.class));
            finish();
            utils.deleteLanguage();
        } else if (id == R.id.nav_diller) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.diller_alert_dialog, null);
            AlertDialog alertDialog = alert.create();
            alertDialog.setView(view);
            ImageView closeBtn = view.findViewById(R.id.diller_close_btn);
            TextView phone1 = view.findViewById(R.id.diller_phone_1);
            TextView name = view.findViewById(R.id.diller_company_name);
            TextView userName = view.findViewById(R.id.diller_name);
            TextView phone2 = view.findViewById(R.id.diller_phone_2);
            phone1.setText(dealer.getUser_phone());
            name.setText(dealer.getCompany_name());
            userName.setText(dealer.getUser_name());
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            // dealer is reassigned above and so is not effectively final; this copy is what the
            // anonymous listener is allowed to capture.
            Dealer finalDealer = dealer;
            phone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callOperator(finalDealer.getUser_phone(), "call");
                }
            });
            // The window animation is set before show() so the opening transition already uses
            // dialog_style.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
            alertDialog.show();
        } else if (id == R.id.nav_about_us) {
            if (dealer.getUser_telegram() != null) {
                networkLink(dealer.getUser_telegram());
            }
        } else if (id == R.id.nav_rate) {
            // Both fixed links go through networkLink, the same ACTION_VIEW path used by banners
            // and the coverage dialog.
            networkLink("https://play.google.com/store/apps/details?id=uz.nisd.multisim");
        } else if (id == R.id.nav_privacy_policy) {
            networkLink("https://company.mobi.uz/ru/lawinfo/");
        }
        // Returning true marks the tap as handled for every id, including ids no branch matches.
        return true;
    }

    /**
     * Thin wrapper: the dial string goes to the inherited applyCalls unchanged.
     */
    private void applyUSSD(String ussd) {
        applyCalls(ussd);
    }

    /**
     * One-button dialog; the back button only dismisses it.
     */
    private void showAboutUsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(R.string.biz_haqimizda);
        alertDialogBuilder.setMessage(R.string.biz_haqimizda_info);
        alertDialogBuilder.setNegativeButton(R.string.orqaga, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void networkCoveredMap() {
        LinearLayout mobiuz, uzmobile, beeline, ucell;
        TextView exit;
        // The drawer is closed first so it does not stay open behind the dialog.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        AlertDialog.Builder menuBuilder = new AlertDialog.Builder(context, R.style.dialog_rounded);
        View view = View.inflate(context, R.layout.network_map_dialog, null);
        menuBuilder.setView(view);
        AlertDialog alertDialog = menuBuilder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
        alertDialog.show();
        // The row views are looked up after show(), which is what installs the dialog's layout;
        // before that these lookups would find nothing.
        mobiuz = alertDialog.findViewById(R.id.mobiuz);
        uzmobile = alertDialog.findViewById(R.id.uzmobile);
        beeline = alertDialog.findViewById(R.id.beeline);
        ucell = alertDialog.findViewById(R.id.ucell);
        exit = alertDialog.findViewById(R.id.exit);

        // Each row opens its operator's coverage page through networkLink; those taps do not
        // dismiss the dialog, only the exit view does.
        mobiuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkLink("https://company.mobi.uz/uz/zones/tashkent/10713/");
            }
        });
        uzmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkLink("https://uztelecom.uz/ru/chastnym-litsam/mobilnaya-svyaz-1/cdma-2501/poleznaya-informatsiya-1/zona-pokrytiya-3");
            }
        });
        beeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkLink("https://beeline.uz/uz/coverage-and-offices");
            }
        });
        ucell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                networkLink("http://ucell.uz/uz/useful_info/coverage");
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * ofFloat with a single value animates from the view's current scale, 1.0 at start, to 1.2.
     * With REVERSE and INFINITE the button grows for 500 ms and shrinks for 500 ms, a one-second
     * pulse that never stops.
     */
    private void btnNewsAnimation() {
        PropertyValuesHolder pr1 = PropertyValuesHolder.ofFloat("scaleX", 1.2F);
        PropertyValuesHolder pr2 = PropertyValuesHolder.ofFloat("scaleY", 1.2F);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(btnNews, pr1, pr2);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }

    public void slider() {
        SliderLayout sliderLayout = findViewById(R.id.main_slider);
        // Clearing first lets slider() be called again on every operator switch without piling the
        // old banners on top of the new ones.
        sliderLayout.removeAllSliders();
        // banners(iconId) gives the banners for the current operator; if it returns none, the loop
        // adds nothing and the slider stays empty.
        for (Banner banner : repository.banners(iconId)) {
            // The Uzbek fields are the starting values, so any language code other than uz, ru or
            // krill also shows them.
            String name = banner.getTitle_uz();
            String img = banner.getPhoto_uz();
            if (utils.loadLanguage().equals("uz")) {
                name = banner.getTitle_uz();
                img = banner.getPhoto_uz();
            } else if (utils.loadLanguage().equals("ru")) {
                name = banner.getTitle_ru();
                img = banner.getPhoto_ru();
            } else if (utils.loadLanguage().equals("krill")) {
                name = banner.getTitle_kr();
                img = banner.getPhoto_kr();
            }
            TextSliderView textSliderView = new TextSliderView(context);
            // The image address is BACKEND_URL followed by images/ and the file name, so a photo
            // named a.png loads from BACKEND_URL + images/a.png.
            textSliderView.description(name).image(ManageUssdDatabase.BACKEND_URL + "images/" + img).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            networkLink(banner.getUrl_uz());
                        }
                    });
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Each slide stays for 4000 ms before the accordion transition to the next.
        sliderLayout.setDuration(4000);
    }

    private void initComponents() {
        btnBalance = findViewById(R.id.main_image_balance);
        btnOperator = findViewById(R.id.main_operator13);
        btnBeeline = findViewById(R.id.main_image_beeline);
        btnUcell = findViewById(R.id.main_image_ucell);
        btnMobiuz = findViewById(R.id.main_image_mobiuz);
        btnUzmobile = findViewById(R.id.main_image_uzmobile);
        // The header views belong to the navigation drawer, so they are found through
        // navigationView rather than through the activity layout.
        headerImage = navigationView.findViewById(R.id.nav_header_image);
        headerTV = navigationView.findViewById(R.id.nav_header_text);
        // container1 to container4 pair with operator numbers 1 to 4 in companyItemState and the
        // item listeners; img1 to img4 are their tap targets.
        container1 = findViewById(R.id.cons1);
        container2 = findViewById(R.id.cons2);
        container3 = findViewById(R.id.cons3);
        container4 = findViewById(R.id.cons4);
        itemMobiuz = findViewById(R.id.img1);
        itemUztelecom = findViewById(R.id.img2);
        itemBeeline = findViewById(R.id.img3);
        itemUcell = findViewById(R.id.img4);
        cardUssd = findViewById(R.id.main_ussd);
        cardTarif = findViewById(R.id.main_tarif);
        cardInternet = findViewById(R.id.main_internet);
        cardDaqiqa = findViewById(R.id.main_daqiqalar);
        cardSms = findViewById(R.id.main_sms);
        cardXizmat = findViewById(R.id.main_xizmat);
        cardOperator = findViewById(R.id.main_operator);
        cardBalance = findViewById(R.id.main_balance);
        cardCabinet = findViewById(R.id.main_cabinet);
        btnPayment = findViewById(R.id.action_payment);
        btnShare = findViewById(R.id.action_share);
        btnTelegram = findViewById(R.id.action_telegram);
        btnNews = findViewById(R.id.action_news);
        // Light and dark arc views that animation() recolours and slides into place.
        viewMain = findViewById(R.id.arcView1);
        viewMainDark = findViewById(R.id.arcView2);
    }

    private void buttonClick() {
        // Each of the four item listeners follows one order: store the operator through
        // Theme.setTheme, read it back into iconId, rebuild the slider, then expand its own
        // container and collapse the other three. Reading iconId back, rather than assigning the
        // literal, keeps it equal to what loadTheme returns.
        itemMobiuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 1);
                iconId = utils.loadTheme();
                slider();
                setAnimExpand(container1);
                setAnimCollapse(container2);
                setAnimCollapse(container3);
                setAnimCollapse(container4);
            }
        });
        itemUztelecom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 2);
                iconId = utils.loadTheme();
                slider();
                setAnimExpand(container2);
                setAnimCollapse(container1);
                setAnimCollapse(container3);
                setAnimCollapse(container4);
            }
        });
        itemBeeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 3);
                iconId = utils.loadTheme();
                slider();
                setAnimExpand(container3);
                setAnimCollapse(container2);
                setAnimCollapse(container1);
                setAnimCollapse(container4);
            }
        });
        itemUcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 4);
                iconId = utils.loadTheme();
                slider();
                setAnimExpand(container4);
                setAnimCollapse(container2);
                setAnimCollapse(container3);
                setAnimCollapse(container1);
            }
        });
        cardOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check guarantees that indices 0 to 3 exist. iconId n uses company n -
                // 1, so iconId 3 calls the callcenter of get(2); with fewer than four companies,
                // or any other iconId, the tap does nothing.
                if (repository.companies().size() > 3) {
                    if (iconId == 1) {
                        callOperator(repository.companies().get(0).getCallcenter(), "call");
                    } else if (iconId == 2) {
                        callOperator(repository.companies().get(1).getCallcenter(), "call");
                    } else if (iconId == 3) {
                        callOperator(repository.companies().get(2).getCallcenter(), "call");
                    } else if (iconId == 4) {
                        callOperator(repository.companies().get(3).getCallcenter(), "call");
                    }
                }

            }
        });
        cardBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repository.companies().size() > 3) {
                    if (iconId == 1) {
                        // Every # is stripped before dialing, so a stored code such as *100#
                        // reaches applyUSSD as *100.
                        applyUSSD(repository.companies().get(0).getU_balans().replace("#", ""));
                    } else if (iconId == 2) {
                        applyUSSD(repository.companies().get(1).getU_balans().replace("#", ""));
                    } else if (iconId == 3) {
                        applyUSSD(repository.companies().get(2).getU_balans().replace("#", ""));
                    } else if (iconId == 4) {
                        applyUSSD(repository.companies().get(3).getU_balans().replace("#", ""));
                    }
                }
            }
        });

        cardCabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repository.companies().size() > 3) {
                    if (iconId == 1) {
                        // Same index rule as the call card: opens the cabinet link of the company
                        // at iconId - 1.
                        networkLink(repository.companies().get(0).getCabinet());
                    } else if (iconId == 2) {
                        networkLink(repository.companies().get(1).getCabinet());
                    } else if (iconId == 3) {
                        networkLink(repository.companies().get(2).getCabinet());
                    } else if (iconId == 4) {
                        networkLink(repository.companies().get(3).getCabinet());
                    }
                }
            }
        });

        // These four buttons store the operator the same way as the item listeners. Instead of
        // moving the containers, they play the arc animation with that operator's light and dark
        // colour resources, then rebuild the slider.
        btnUcell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 4);
                iconId = utils.loadTheme();
                animation(R.color.ucell, R.color.ucellDark);
                slider();
            }
        });
        btnBeeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 3);
                iconId = utils.loadTheme();
                animation(R.color.beeline, R.color.beelineDark);
                slider();
            }
        });

        btnMobiuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 1);
                iconId = utils.loadTheme();
                animation(R.color.mobiuz, R.color.mobiuzDark);
                slider();
            }
        });

        btnUzmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.setTheme(MainActivity.this, 2);
                iconId = utils.loadTheme();
                animation(R.color.uzmobile, R.color.uzmobileDark);
                slider();
            }
        });

        cardUssd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each feature card reapplies the theme before starting its screen and passes a
                // companyId of 1 to 4 equal to iconId. If iconId is outside that range, no
                // companyId extra is put.
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, CodeActivity.class);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, InternetActivity.class);
                // typeId is 1 here and 2 for the minutes and tariff screens; the code, SMS and
                // service screens receive no typeId.
                intent.putExtra("typeId", 1);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });

        cardDaqiqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, MinutesActivity.class);
                intent.putExtra("typeId", 2);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });

        cardTarif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, TarifsActivity.class);
                intent.putExtra("typeId", 2);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });

        cardSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, SmsActivity.class);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });
        cardXizmat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Theme.changeToTheme(MainActivity.this);
                Intent intent = new Intent(context, ServiceActivity.class);
                if (iconId == 1) {
                    intent.putExtra("companyId", 1);
                } else if (iconId == 2) {
                    intent.putExtra("companyId", 2);
                } else if (iconId == 3) {
                    intent.putExtra("companyId", 3);
                } else if (iconId == 4) {
                    intent.putExtra("companyId", 4);
                }
                startActivity(intent);
            }
        });

        // Each option in the payment dialog passes a package name and a type to payment(), which
        // opens either the installed app or a web page. Those taps leave the dialog open; only the
        // close button dismisses it.
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                View view = getLayoutInflater().inflate(R.layout.payment_alert_dialog, null);
                AlertDialog alertDialog = alert.create();
                alertDialog.setView(view);
                RelativeLayout payme = view.findViewById(R.id.payment_payme_btn);
                RelativeLayout click = view.findViewById(R.id.payment_click_btn);
                ImageView closeBtn = view.findViewById(R.id.payment_close_btn);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                payme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payment("uz.dida.payme", 0);
                    }
                });
                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payment("air.com.ssdsoftwaresolutions.clickuz", 1);
                    }
                });
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
                alertDialog.show();
            }
        });
        btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first dealer row is used, and the tap is ignored when the table is
                // empty.
                if (repository.dealer().size() > 0) {
                    networkLink(repository.dealer().get(0).getUser_telegram());
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("https://play.google.com/store/apps/details?id=uz.nisd.multisim");
            }
        });
        btnNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsActivity.class);
                // Here companyId is iconId itself, passed whatever its value.
                intent.putExtra("companyId", iconId);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets starting positions without animation. The container matching iconId keeps its layout
     * position and the other three sit 80 px lower; an iconId outside 1 to 4 lowers all four.
     */
    private void companyItemState() {
        if (iconId == 1) {
            setItemCollapsed(container2);
            setItemCollapsed(container3);
            setItemCollapsed(container4);
        } else if (iconId == 2) {
            setItemCollapsed(container1);
            setItemCollapsed(container3);
            setItemCollapsed(container4);
        } else if (iconId == 3) {
            setItemCollapsed(container2);
            setItemCollapsed(container1);
            setItemCollapsed(container4);
        } else if (iconId == 4) {
            setItemCollapsed(container2);
            setItemCollapsed(container3);
            setItemCollapsed(container1);
        } else {
            setItemCollapsed(container1);
            setItemCollapsed(container2);
            setItemCollapsed(container3);
            setItemCollapsed(container4);
        }
    }

    /**
     * Slides a container back to its layout position over 300 ms, ending with a bounce.
     */
    private void setAnimExpand(View view) {
        view.animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new BounceInterpolator())
                .start();
    }

    /**
     * Uses the same 80 px offset as setAnimCollapse, so an instantly collapsed container lines up
     * with one collapsed by animation.
     */
    private void setItemCollapsed(View view) {
        view.setTranslationY(80);
    }

    private void setAnimCollapse(View view) {
        view.animate()
                .translationY(80)
                .setDuration(300)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * AppRate is set to wait no install days, two launches and a one-day reminder interval.
     * monitor() records this launch before showRateDialogIfMeetsConditions checks those
     * thresholds, so the two calls must keep this order.
     */
    private void rateBar() {
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(2)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Button presses are only logged by their index; no other action follows.
                        Log.d(MainActivity.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * id1 and id2 are the colour resources for the light and dark arcs. Both arcs jump 500 px
     * down, take the new background and slide back up. The dark arc takes 350 ms against 300, so
     * it settles just after the light one.
     */
    private void animation(int id1, int id2) {
        viewMain.setTranslationY(500);
        viewMain.setBackgroundResource(id1);
        viewMain.animate()
                .translationY(0)
                .setDuration(300)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .start();

        viewMainDark.setTranslationY(500);
        viewMainDark.setBackgroundResource(id2);
        viewMainDark.animate()
                .translationY(0)
                .setDuration(350)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * name is an app package. typeId 0 selects the first web page and any other value the second.
     * If the package manager gives no launch intent for the package, because the app is not
     * installed or not launchable, the web page opens instead.
     */
    private void payment(String name, int typeId) {
        String link;
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(name);
        if (typeId == 0) {
            link = "https://payme.uz/";
        } else {
            link = "https://click.uz/";
        }
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW for it; if none does, startActivity
     * throws ActivityNotFoundException.
     */
    private void networkLink(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(link));
        context.startActivity(i);
    }

    /**
     * Sends the link as plain text through the system chooser, titled with the ulashing string.
     */
    private void share(String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.ulashing)));
    }

    /**
     * type picks the action: call dials the number directly, ussd hands it to applyCalls, and any
     * other value does nothing.
     */
    private void callOperator(String phone, String type) {
        if (type.equals("call")) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(uri);
            // Without CALL_PHONE granted, this tap only requests the permission, with request code
            // 1, and does not start the call.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                startActivity(intent);
            }
        } else if (type.equals("ussd")) {
            applyCalls(phone);
        }
    }

    @Override
    public boolean hasInternetConnection() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    return ni.isConnected();
                }
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * Online, a ManageUssdDatabase is created and asked for the database version. Offline with an
     * empty dealer table, a dialog that cannot be cancelled blocks the screen until the user
     * retries. Offline with dealer rows stored, nothing happens and the screen runs on stored
     * data.
     */
    public void checkInternetAndDownloadData() {
        if (hasInternetConnection()) {
            ManageUssdDatabase database = new ManageUssdDatabase(this);
            database.getDatabaseVersion();
        } else if (!hasInternetConnection() && repository.dealer().isEmpty()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(R.string.internetga_boglanish);
            alertDialogBuilder.setMessage(R.string.bir_martalik_malumot);
            alertDialogBuilder.setNegativeButton(R.string.qayta_urinish, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // recreate() rebuilds the activity, so onCreate runs this check again with the
                    // connection as it is at that moment.
                    MainActivity.this.recreate();
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }

    /**
     * Grows the view to 120% around its centre over 250 ms; fillAfter keeps it at that size once
     * the animation ends.
     */
    public void scaleView(View v, float startOffset, float endOffset) {
        Animation anim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setFillAfter(true);
        anim.setDuration(250);
        v.startAnimation(anim);
    }

    /**
     * A scale from 1 to 1 with fillAfter replaces any held animation on the view, so it shows at
     * its normal size again after 250 ms.
     */
    public void unScaleView(View v, float startOffset, float endOffset) {
        Animation anim = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setFillAfter(true);
        anim.setDuration(250);
        v.startAnimation(anim);
    }
}
