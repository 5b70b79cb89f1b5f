/*
 * Shows one tariff passed in through intent extras: its title in the action bar, its short
 * description, a list of tariffs the repository returns for the same price, an activation button,
 * and a details dialog with the full description and a share action. Company colors come from the
 * companyId extra through Theme.setInnerTheme. Tapping a row in the list opens TarifsActivity for
 * that row's company and recolors this screen to match.
 */
package uz.nisd.multisim;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.nisd.multisim.adapter.TarifAdapter;
import uz.nisd.multisim.companies.TarifsActivity;
import uz.nisd.multisim.interfaces.Interface;
import uz.nisd.multisim.model.Tarif;
import uz.nisd.multisim.room.UssdRepository;

public class TarifDetailsActivity extends BaseActivity implements Interface {
    TextView tvDesc;
    Button btnActivation;
    TextView btnDetails;
    RecyclerView recyclerView;
    /**
     * Defaults to 1 when the extra is absent, which picks the first case in Theme.setInnerTheme.
     */
    int companyId;
    /**
     * Raw string extras; sCode is shown and shared with a '#' appended.
     */
    String sDesc, sFullDesc, sTitle, sCode;
    /**
     * Used only to query the related-tariff list; a missing extra gives 0.
     */
    double sPrice;
    TarifAdapter adapter;
    UssdRepository repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarif_details);
        initActionBar();
        tvDesc = findViewById(R.id.tarif_details_desc);
        btnActivation = findViewById(R.id.tarif_details_activation_button);
        btnDetails = findViewById(R.id.tarif_details_details_button);
        recyclerView = findViewById(R.id.tarif_details_recyclerview);
        repository = new UssdRepository(getApplication());

        // String extras are null when absent, and sCode is later read with isEmpty, so callers
        // must supply the code extra, even as an empty string.
        sDesc = getIntent().getStringExtra("desc");
        sFullDesc = getIntent().getStringExtra("fullDesc");
        sTitle = getIntent().getStringExtra("title");
        sCode = getIntent().getStringExtra("code");
        sPrice = getIntent().getDoubleExtra("price", 0);
        companyId = getIntent().getIntExtra("companyId", 1);

        // Must follow setContentView, because setInnerTheme looks up the toolbar in this
        // activity's layout.
        Theme.setInnerTheme(activity, companyId);

        getSupportActionBar().setTitle(sTitle);
        tvDesc.setText(sDesc);

        // The adapter gets this activity twice: as context and as the Interface callback that
        // sends row taps to onItemClick.
        adapter = new TarifAdapter(this, repository.tarifsByPrice(sPrice), this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        // Like the dialog's button, the activation button is hidden when there is no code to dial.
        if (sCode.isEmpty()) {
            btnActivation.setVisibility(View.GONE);
        }
        btnActivation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCalls(sCode);
            }
        });

        btnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tarifAlertDialog();
            }
        });
    }

    /**
     * Builds a fresh dialog from the custom layout on each call; the view is set on the created
     * dialog rather than on the builder, and the exit icon dismisses it through the captured
     * dialog reference.
     */
    public void tarifAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View customAlertDialogView = LayoutInflater.from(this)
                .inflate(R.layout.tarif_details_alert_dialog, null, false);
        final AlertDialog dialog = builder.create();
        dialog.setView(customAlertDialogView);

        TextView title = customAlertDialogView.findViewById(R.id._custom_alert_title);
        TextView description = customAlertDialogView.findViewById(R.id._custom_alert_description);
        ImageView share = customAlertDialogView.findViewById(R.id._custom_alert_share);
        TextView activationTextView = customAlertDialogView.findViewById(R.id._custom_alert_activation_text);
        Button activationButton = customAlertDialogView.findViewById(R.id._custom_alert_activation_button);
        ImageView exitButton = customAlertDialogView.findViewById(R.id._custom_alert_exit_button);


        // With a code such as '*100', the text reads '*100#' and the activation button shows; with
        // an empty code, a fixed string replaces the text and the button is hidden.
        if (sCode.isEmpty()) {
            activationTextView.setText(R.string.kompaniya_ofislarida);
            activationButton.setVisibility(View.GONE);
        } else {
            activationTextView.setText(sCode+"#");
            activationButton.setVisibility(View.VISIBLE);
        }

        title.setText(sTitle);
        description.setText(sFullDesc);


        activationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCalls(sCode);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarif();
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The animation style goes on the window's attributes before show, so it applies to the
        // dialog's entrance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_style;
        dialog.show();
    }

    /**
     * Sends the title and code through the system chooser; for example, title 'Basic' and code
     * '*100' give the text 'Basic', a newline, then '*100#'. The chooser is started through the
     * inherited context field.
     */
    private void shareTarif() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sTitle + "\n" + sCode+"#");

        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.ulashing));
        context.startActivity(shareIntent);

    }

    @Override
    public void onItemClick(int position) {
        // The tapped row's company, not this screen's companyId, decides both the target screen
        // and the new colors. setInnerTheme runs after startActivity, so this screen is already
        // recolored when the user comes back.
        Tarif item = adapter.getTarifAt(position);
        Intent intent = new Intent(TarifDetailsActivity.this, TarifsActivity.class);
        intent.putExtra("companyId", item.getCompany_id());
        startActivity(intent);
        Theme.setInnerTheme(activity, item.getCompany_id());

    }


}
