/*
 * Shows a stored declaration before it is sent: its amount, text, optional contractor details and
 * its attached photos laid out in two rows. onCreateView looks up the declaration by the
 * "declaration_id" argument in DeclarationSubmitter's list and collects its non-null photo paths.
 * It fills the rows with progress placeholders, then decodes the files on a background thread and
 * replaces the placeholders with images through rootView.post. Tapping send shows the sending
 * overlay and asks the host to refresh; while that overlay is visible notifyDismissed does
 * nothing, otherwise it hands the declaration back to the host, which must implement
 * TransferListener because onAttach casts it.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.accounts.TransferListener;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class BouwdepotDeclarationSendFragment extends Fragment implements AccountListener {
    private TransferListener callback;
    CustomTalvenixTextView  amountView;
    CustomTalvenixTextView descriptionView;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private LayoutInflater inflater;
    private ViewGroup rootView;
    /**
     * Number of photos the first row takes; any further photos go to the second row. It starts at
     * 3 and becomes 5 only on a tablet in landscape.
     */
    private int photosPerLine = 3;
    private boolean isTablet;
    private ViewGroup progressBar;
    private TransferForm declaration;
    /**
     * The background thread clears and fills this list in loadBitmaps while refreshPhotos iterates
     * it on the UI thread. The copy-on-write list lets that loop walk a snapshot instead of
     * failing when the other thread changes it.
     */
    private final CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();


    /**
     * Adds one progress frame to a photo row, choosing the row from the total number of photo
     * paths compared with photosPerLine rather than from the placeholder's own position.
     */
    private void addProgressPlaceholder() {
        LinearLayout line1 = (LinearLayout) rootView.findViewById(R.id.photos_line_1);
        LinearLayout line2 = (LinearLayout) rootView.findViewById(R.id.photos_line_2);
        // Inflating against the chosen row with attachToRoot false gives the frame that row's
        // layout params without attaching it, so the explicit addView below is what places it.
        FrameLayout frame = (FrameLayout) inflater.inflate(R.layout.progessbar_layout, photoPaths.size() > photosPerLine ? line2 : line1, false);

        if (photoPaths.size() > photosPerLine) {
            line2.addView(frame);
        } else {
            line1.addView(frame);
        }
    }

    private int declarationId = -1;

    /**
     * Rebuilds both rows from bitmaps. It empties them, which also drops the progress
     * placeholders, and inflates one photo frame per bitmap with its cancel button hidden. The
     * first photosPerLine bitmaps go to row 1 and the rest to row 2. Example: 5 bitmaps with
     * photosPerLine 3 give 3 in row 1 and 2 in row 2, and count ends at 5, so row 2 is made
     * visible.
     */
    private void refreshPhotos() {
        int count = 0;
        LinearLayout line1 = (LinearLayout) rootView.findViewById(R.id.photos_line_1);
        LinearLayout line2 = (LinearLayout) rootView.findViewById(R.id.photos_line_2);

        line1.removeAllViews();
        line2.removeAllViews();

        if (bitmaps.size() > 0) {

            for (Bitmap bitmap : bitmaps) {
                // count is pre-incremented, so it is 1-based: with photosPerLine 3 the bitmap that
                // makes count 4 is the first one placed in row 2.
                FrameLayout frame = (FrameLayout) inflater.inflate(R.layout.photo_layout, ++count > photosPerLine ? line2 : line1, false);
                ImageView photo = (ImageView) frame.findViewById(R.id.photo);
                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                ((FrameLayout) frame.findViewById(R.id.cancel)).setVisibility(View.GONE);
                photo.setImageDrawable(new BitmapDrawable(this.getResources(), bitmap));

                if (count > photosPerLine) {
                    line2.addView(frame);
                } else {
                    line1.addView(frame);
                }
            }
        }

        // With no bitmaps count stays 0, so row 2 is hidden.
        if (count > photosPerLine) {
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (TransferListener) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            photosPerLine = 3;
        }

        if (isTablet && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            photosPerLine = 5;
        }

        refreshPhotos();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept because addProgressPlaceholder and refreshPhotos inflate later, outside this
        // method.
        this.inflater = inflater;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            photosPerLine = 5;
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing id is looked up as sequence
        // 0.
        declarationId = getArguments().getInt("declaration_id");
        rootView = (ViewGroup) inflater.inflate(R.layout.bouwdepot_declaration_send_layout, container, false);
        TextView info = rootView.findViewById(R.id.info_text);
        info.setText(HtmlUtils.fromHtml(getString(R.string.bouwdepot_max_pictures)));
        Button send = (ButtonWithCustomFont) rootView.findViewById(R.id.btn_bouwdepot_send);
        progressBar = rootView.findViewById(R.id.progress_bar_sending);
        // The overlay is made visible before refresh is called, and that visibility is what makes
        // notifyDismissed ignore later dismissals.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                callback.refresh();
            }
        });

        declaration = findDeclaration(declarationId);
        loadPhotoPaths(declaration);
        // Adds one placeholder per collected path, so every expected photo shows progress until
        // the decoded bitmaps replace them.
        for(int i = photoPaths.size(); i > 0; i--) {
            addProgressPlaceholder();
        }

        // Decode the photos off the main thread, then show them on the UI thread through the root
        // view, which never runs it once the screen has gone
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // loadBitmaps collects the paths again from the declaration before decoding.
                loadBitmaps(declaration);
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshPhotos();
                    }
                });
            }
        });
        thread.start();

        amountView = (CustomTalvenixTextView) rootView.findViewById(R.id.bouwdepot_amount);
        descriptionView = (CustomTalvenixTextView) rootView.findViewById(R.id.bouwdepot_description);
        ViewGroup contractorLayout = (ViewGroup) rootView.findViewById(R.id.contractor_layout);

        CustomTalvenixTextView iban = (CustomTalvenixTextView) rootView.findViewById(R.id.bouwdepot_send_iban);
        CustomTalvenixTextView name = (CustomTalvenixTextView) rootView.findViewById(R.id.bouwdepot_send_name);
        CustomTalvenixTextView remarks = (CustomTalvenixTextView) rootView.findViewById(R.id.bouwdepot_send_remarks);

        // Only recurring declarations show the contractor block, filled from getBankCode, getDate
        // and getLimit into the iban, name and remarks views.
        if (declaration.isRecurring()) {
            contractorLayout.setVisibility(View.VISIBLE);
            iban.setText(declaration.getBankCode());
            name.setText(declaration.getDate());
            remarks.setText(declaration.getLimit());
        } else {
            contractorLayout.setVisibility(View.GONE);
        }
        AppUtils.setAmountText(getActivity(), declaration.getAmount(), amountView);
        descriptionView.setText(declaration.getAccountNumber());

        return rootView;
    }

    /**
     * Collects at most five paths from getIban, getBic, getName, getCurrency and getReference in
     * that fixed order and skips nulls. Clearing first stops repeated calls from duplicating
     * entries.
     */
    private void loadPhotoPaths(TransferForm declaration) {
        photoPaths.clear();
        String photo1 = declaration.getIban();
        String photo2 = declaration.getBic();
        String photo3 = declaration.getName();
        String photo4 = declaration.getCurrency();
        String photo5 = declaration.getReference();

        if (photo1 != null) {
            photoPaths.add(photo1);
        }
        if (photo2 != null) {
            photoPaths.add(photo2);
        }
        if (photo3 != null) {
            photoPaths.add(photo3);
        }
        if (photo4 != null) {
            photoPaths.add(photo4);
        }
        if (photo5 != null) {
            photoPaths.add(photo5);
        }
    }

    @Override
    public void notifyDismissed() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        callback.onTransferChanged(declaration);
    }

    /**
     * Runs on the background thread. It decodes one bitmap per path in path order, so the position
     * of a photo in bitmaps matches its position in photoPaths. BitmapFactory.decodeFile returns
     * null for a file it cannot decode.
     */
    private void loadBitmaps(TransferForm declaration) {
        loadPhotoPaths(declaration);
        bitmaps.clear();

        for (String photoPath : photoPaths) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            bitmaps.add(bitmap);
        }
    }

    @Override
    public void notifyChanged() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Searches the submitter's declarations for the first one whose getSequence equals id, and
     * returns null when none matches.
     */
    private TransferForm findDeclaration(int id) {
        List<TransferForm> declarations = DeclarationSubmitter.getInstance().getDeclarations();

        for (TransferForm declaration : declarations) {
            if (id == declaration.getSequence()) {
                return declaration;
            }
        }

        return null;
    }

}
