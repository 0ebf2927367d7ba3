/*
 * Shows a read-only summary of the claim held by the host activity and lets the user submit it.
 * The host, cast to StandingOrderEditor in onAttach, supplies the claim. onCreateView looks up the
 * views and then calls bindData. bindData fills the text fields, puts one progress placeholder per
 * photo path into the photo rows and starts a worker thread that decodes the photos into the
 * shared bitmaps list. The worker posts renderPhotos back to the UI thread, which swaps the
 * placeholders for thumbnails split over two rows by photosPerLine. Submitting shows a spinner and
 * calls save on the host; notifyChanged and onResume hide it again.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrder;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class ClaimSendFragment extends Fragment implements AccountListener
{

    private ViewGroup rootView;
    /**
     * Host activity, set in onAttach; it receives the save request and section selection changes
     * from this screen.
     */
    private StandingOrderEditor listener;
    /**
     * Claim read from the host once at attach time; bindData and both photo passes read from it.
     */
    private StandingOrder claimData;
    private CustomTalvenixTextView dateView;
    private CustomTalvenixTextView descriptionView;
    private CustomTalvenixTextView placeView;
    private CustomTalvenixTextView whoView;
    private CustomTalvenixTextView basisView;
    private CustomTalvenixTextView emailView;
    private CustomTalvenixTextView knownView;
    private CustomTalvenixTextView amountView;
    private ButtonWithCustomFont submitButton;
    private ViewGroup progressBar;
    private ViewGroup amountGroup;
    private LayoutInflater inflater;
    private boolean isTablet = false;
    /**
     * Non-null image paths of the claim in getter order, rebuilt by collectPhotoPaths on each
     * call, so it holds at most five entries.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Photos in the first row before the rest spill into the second: 3 by default, 5 on a tablet
     * in landscape.
     */
    private int photosPerLine = 3;

    /**
     * Must run after every view field has been looked up in onCreateView, since it writes to all
     * of them. The worker thread is started before the text fields are filled, so decoding runs
     * alongside that work.
     */
    private void bindData()
    {
        boolean recurring = claimData.isRecurring();

        collectPhotoPaths(claimData);

        // One placeholder per path keeps the rows occupied while decoding runs; renderPhotos
        // removes them when it runs.
        for (String photoPath : photoPaths)
            addProgressPlaceholder();

        // load images and display them, using threads
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                loadPhotos(claimData);
                // Views may only be touched on the UI thread, so rendering is posted back through
                // the root view once decoding on the worker thread has finished. A view that has
                // left the screen never runs it.
                rootView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        renderPhotos();
                    }
                });
            }
        });
        thread.start();

        // Prints a two-digit day, the full month name in the device's default locale and a
        // four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        dateView.setText(dateFormat.format(claimData.getCreatedAt()));
        descriptionView.setText(claimData.getAccountId());
        placeView.setText(claimData.getFrequency());
        whoView.setText(claimData.getNextDate());
        basisView.setText(claimData.getInterval());

        View basisTitle = rootView.findViewById(R.id.claim_send_basis_title);

        // Only a recurring claim shows the amount row and the basis title and reads Yes in
        // knownView; otherwise both are removed from the layout with GONE and it reads No.
        if (recurring)
        {
            amountGroup.setVisibility(View.VISIBLE);
            basisTitle.setVisibility(View.VISIBLE);
            AppUtils.setAmountText(getActivity(), claimData.getToken(), amountView);
            knownView.setText(getResources().getString(R.string.Yes));
        }
        else
        {
            basisTitle.setVisibility(View.GONE);
            amountGroup.setVisibility(View.GONE);
            knownView.setText(getResources().getString(R.string.No));
        }

        emailView.setText(claimData.getCategory());
    }

    /**
     * The row is chosen from the total number of paths, not from this placeholder's position, so
     * every placeholder in one bind lands in the same row: with 4 paths and 3 per row all four go
     * to row 2, with 3 paths all go to row 1.
     */
    private void addProgressPlaceholder()
    {
        LinearLayout line1 = rootView.findViewById(R.id.claim_send_photos_line_1);
        LinearLayout line2 = rootView.findViewById(R.id.claim_send_photos_line_2);
        // Passing the target row with attachToRoot false gives the placeholder that row's layout
        // params without adding it; the addView below does the adding.
        FrameLayout photoLayout = (FrameLayout)inflater.inflate(R.layout.progessbar_layout,(photoPaths.size() > photosPerLine) ? line2 : line1 , false);
        if(photoPaths.size() > photosPerLine)
        {
            line2.addView(photoLayout);
        }
        else
        {
            line1.addView(photoLayout);

        }
    }

    /**
     * Decoded photos, written on the worker thread by loadPhotos and read on the UI thread by
     * renderPhotos. Iteration works on a snapshot, so reading while the list is being written does
     * not throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();

    /**
     * Rebuilds both rows from scratch, so it can run again after a layout change. The first
     * photosPerLine bitmaps go to row 1 and the rest to row 2. With five bitmaps and 3 per row,
     * row 1 gets three, row 2 gets two and is shown; with 5 per row all five land in row 1 and row
     * 2 is hidden.
     */
    private void renderPhotos()
    {
        LinearLayout line1 = rootView.findViewById(R.id.claim_send_photos_line_1);
        LinearLayout line2 = rootView.findViewById(R.id.claim_send_photos_line_2);
        // Also removes the progress placeholders added by bindData.
        line1.removeAllViews();
        line2.removeAllViews();
        int counter = 0;
        int maxNumberOfPhotos = photosPerLine;

        if (bitmaps.size() > 0)
        {
            counter = 0;
            for (Bitmap bitmap : bitmaps)
            {
                counter++;
                FrameLayout photoLayout =  (FrameLayout)inflater.inflate(R.layout.photo_layout,(counter > maxNumberOfPhotos) ? line2 : line1 , false);
                ImageView imgView= photoLayout.findViewById(R.id.photo);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout cancelBtn= photoLayout.findViewById(R.id.cancel);
                // The cancel overlay of the shared photo layout is hidden, so no remove action is
                // offered here.
                cancelBtn.setVisibility(View.GONE);
                imgView.setImageDrawable(new BitmapDrawable(getResources(),bitmap));

                if (counter > maxNumberOfPhotos)
                    line2.addView(photoLayout);
                else
                    line1.addView(photoLayout);
            }
        }

        // With no bitmaps counter stays 0, so row 2 is hidden and row 1 is left empty.
        if (counter > maxNumberOfPhotos)
            line2.setVisibility(View.VISIBLE);
        else
            line2.setVisibility(View.GONE);

    }

    /**
     * Runs before onCreateView, so claimData is set by the time bindData reads it. A host that
     * does not implement StandingOrderEditor fails here with ClassCastException.
     */
    public void onAttach(Context context)
    {
        super.onAttach(context);
        listener = (StandingOrderEditor)context;
        claimData = listener.getOrder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait always goes back to 3 per row; landscape switches to 5 only on tablets, so a
        // phone in landscape keeps its current value.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            photosPerLine = 3;
        }
        if(isTablet && newConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            photosPerLine = 5;
        }
        // Redraws from the bitmaps already decoded; no files are read again.
        renderPhotos();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Bundle arguments = getArguments();
        // Read before the landscape check below, which depends on it.
        isTablet = getResources().getBoolean(R.bool.is_tablet);


        rootView = (ViewGroup)inflater.inflate(R.layout.claim_send_layout, container, false);
        this.inflater = inflater;

        if(isTablet && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            photosPerLine = 5;
        }

        rootView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Hides the soft keyboard on any touch of the background; returning false leaves
                // the event unconsumed, so normal touch handling continues.
                return false;
            }
        });

        dateView = rootView.findViewById(R.id.claim_date);
        placeView = rootView.findViewById(R.id.claim_send_place);
        whoView = rootView.findViewById(R.id.claim_send_who);
        basisView = rootView.findViewById(R.id.claim_send_basis);
        emailView = rootView.findViewById(R.id.claim_send_email);
        amountGroup = rootView.findViewById(R.id.claim_send_amount_group);
        knownView = rootView.findViewById(R.id.claim_send_known);
        amountView = rootView.findViewById(R.id.claim_send_amount);
        progressBar = rootView.findViewById(R.id.progress_bar_claim_sending);
        submitButton = rootView.findViewById(R.id.btn_claim_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays until the host reports back through notifyChanged or the
                // fragment resumes.
                progressBar.setVisibility(View.VISIBLE);
                listener.save();
            }
        });

        descriptionView = rootView.findViewById(R.id.claim_description);

        // Called last, after every view it writes to has been found.
        bindData();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Runs on the worker thread. decodeFile loads each image at full size, one after another.
     * bitmaps is cleared first, so a repeated call replaces the list rather than appending to it.
     */
    private void loadPhotos(StandingOrder claimData)
    {
        collectPhotoPaths(claimData);

        bitmaps.clear();

        for (String photoPath : photoPaths)
        {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            bitmaps.add(bitmap);
        }
    }

    /**
     * Clearing first keeps the calls from bindData and loadPhotos from adding the same paths
     * twice. Null getters are skipped, so three set paths out of five give a list of three in the
     * same order.
     */
    private void collectPhotoPaths(StandingOrder claimData)
    {
        photoPaths.clear();

        String photoPath1 = claimData.getAmount();
        String photoPath2 = claimData.getRecipient();
        String photoPath3 = claimData.getReference();
        String photoPath4 = claimData.getNote();
        String photoPath5 = claimData.getStatus();

        if (photoPath1 != null)
            photoPaths.add(photoPath1);

        if (photoPath2 != null)
            photoPaths.add(photoPath2);

        if (photoPath3 != null)
            photoPaths.add(photoPath3);

        if (photoPath4 != null)
            photoPaths.add(photoPath4);

        if (photoPath5 != null)
            photoPaths.add(photoPath5);
    }

    @Override
    public void notifyDismissed()
    {
        listener.setSelected(5, false);
    }

    @Override
    public void notifyChanged()
    {
        progressBar.setVisibility(View.GONE);
    }

}
