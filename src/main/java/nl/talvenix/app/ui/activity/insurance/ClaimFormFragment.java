/*
 * Collects an insurance claim in a form and fills one StandingOrder with it, then hands that
 * object to the hosting StandingOrderEditor once the object's own isComplete check passes.
 * onCreateView builds the form and wires each input so that edits write straight into the shared
 * claim: description, date, spinner choices, an amount as a euros.cents token, email, and up to
 * five photo paths. A photo comes from the camera or the gallery and is decoded on a background
 * thread. saveBitmap writes it to internal storage, and Picasso then shrinks it on the UI thread;
 * only after that does its path join photoPaths and refreshPhotoViews redraw the two photo lines.
 * storePhotoPaths copies photoPaths into the claim's five slots after each change, and on submit
 * any missing fields are listed as warnings above the form.
 */
package nl.talvenix.app.ui.activity.insurance;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.StandingOrder;
import nl.talvenix.app.accounts.StandingOrderEditor;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.InfoPopup;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.base.BaseFragment;
import timber.log.Timber;

/**
 * Form for entering a claim with description, date, amount, email address and photos.
 * The hosting activity must implement StandingOrderEditor.
 */
public class ClaimFormFragment
        extends BaseFragment
        implements AccountListener {

    /**
     * Tag for the Timber debug messages written while saving or loading photos.
     */
    private static final String logTag = ClaimFormFragment.class.getSimpleName();


    /**
     * Read from resources in onCreateView; together with landscape orientation it raises
     * photosPerRow to five.
     */
    private boolean           isTablet          = false;
    /**
     * Kept from onCreateView and used later to inflate photo slots, progress placeholders and
     * warning lines, so those methods need onCreateView to have run first.
     */
    private LayoutInflater    inflater;
    /**
     * Created in the constructor and kept for the fragment's lifetime. Field listeners write into
     * it and populateForm reads back from it, so entered values outlive a rebuilt view.
     */
    private StandingOrder     claim;
    private ViewGroup         formView;
    private ViewGroup         amountLayout;
    private ButtonWithCustomFont submitButton;
    private StandingOrderEditor listener;
    private EditText          dateField;
    private EditText          descriptionField;
    private EditText          euroField;
    private EditText          centsField;
    private EditText          emailField;
    private FrameLayout       addPhotoView;
    /**
     * Camera output file chosen in takePhoto and read by the camera-result thread in
     * onActivityResult.
     */
    private File              photoFile;
    /**
     * Ordered paths shown as thumbnails. Index i goes into claim slot i through storePhotoPaths,
     * so only the first five reach the claim.
     */
    private ArrayList<String> photoPaths  = new ArrayList<String>();
    /**
     * Number of thumbnails on the first line before the second line is used: 3, or 5 on a tablet
     * in landscape.
     */
    private int               photosPerRow = 3;
    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the current one alive
     * until the scaled bitmap arrives.
     */
    private com.squareup.picasso.Target          photoTarget;

    public ClaimFormFragment() {
        super();
        claim = new StandingOrder();
    }

    /**
     * Shared handler for the add-photo slot; refreshPhotoViews attaches it to each slot it
     * inflates.
     */
    private View.OnClickListener addPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPhotoSourceDialog();
        }
    };

    /**
     * Request permission to read the external storage.
     */
    @TargetApi(16)
    private void requestStoragePermission() {
        // Runs each time the photo source dialog opens. requestPermissions returns at once, so the
        // dialog appears without waiting for the user's answer.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Shows a progress bar while taking/picking a photo
     */
    private void showPhotoProgress() {
        // Photos are shown in two lines
        LinearLayout   photoLine_1 = formView.findViewById(R.id.claim_photos_line_1);
        LinearLayout   photoLine_2 = formView.findViewById(R.id.claim_photos_line_2);
        FrameLayout newLayout  = (FrameLayout) inflater.inflate(R.layout.progessbar_layout, photoPaths.size() > photosPerRow ? photoLine_2 : photoLine_1, false);
        if (photoPaths.size() > photosPerRow) {
            if (photoPaths.size() == 0) {
                photoLine_2.removeAllViews();
            } else {
                if (addPhotoView != null) {
                    photoLine_2.removeView(addPhotoView);
                }
            }
            photoLine_2.addView(newLayout);
        } else {
            if (photoPaths.size() == 0) {
                photoLine_1.removeAllViews();    // remove the 'add photo' slot and the explanation text
            } else {
                // Otherwise only the add slot is swapped for the spinner. The placeholder
                // disappears when refreshPhotoViews rebuilds both lines.
                if (addPhotoView != null) {
                    photoLine_1.removeView(addPhotoView);
                }
            }
            photoLine_1.addView(newLayout);
        }
    }

    /**
     * Shows a warning for every required field that is not filled in
     */
    private void validateClaimForm() {
        // hideWarnings empties this area before each submit, so lines from an earlier attempt do
        // not pile up.
        ViewGroup messageView = (ViewGroup) formView.findViewById(R.id.claim_warning);
        // The description is kept in the claim's account id; null and blank text both count as
        // missing.
        if (claim.getAccountId() == null) {
            addWarningLine(getResources().getString(R.string.claim_form_description_title), messageView);
        } else {
            if (claim.getAccountId().trim().length() == 0) {
                addWarningLine(getResources().getString(R.string.claim_form_description_title), messageView);
            }
        }
        if (claim.getCreatedAt() == null)
            addWarningLine(getResources().getString(R.string.claim_form_date_title), messageView);
        if (claim.getFrequency() == null)
            addWarningLine(getResources().getString(R.string.claim_form_place_title), messageView);
        if (claim.getNextDate() == null)
            addWarningLine(getResources().getString(R.string.claim_form_who_title), messageView);
        // Amount and basis are required only after the user answers yes to the amount question,
        // which sets the recurring flag.
        if (claim.isRecurring()) {
            if (claim.getToken() == null)
                addWarningLine(getResources().getString(R.string.claim_form_amount_title), messageView);
            if (claim.getInterval() == null)
                addWarningLine(getResources().getString(R.string.claim_form_basis_title), messageView);
        }
        // The amount property holds the first photo path (see storePhotoPaths), so null here means
        // no photo and gives the photo warning.
        if (claim.getAmount() == null)
            addWarningLine(getResources().getString(R.string.claim_form_photo_btn_txt), messageView);
        // Category holds the email, which the submit handler sets to null when invalid, so this
        // catches both an empty and a malformed address.
        if (!AppUtils.isValidEmail(claim.getCategory()))
            addWarningLine(getResources().getString(R.string.claim_form_email_title), messageView);
        // Shown without checking whether any line was added; the submit handler calls this only
        // when isComplete fails.
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Store the spinner selections in the claim
     */
    private void setupSpinnerListeners() {
        // Each spinner's first entry is a placeholder. Choosing it clears the matching claim
        // property to null so validateClaimForm reports it, and any other entry stores its text:
        // place in frequency, who in nextDate, basis in interval.
        Spinner spinnerPlace = formView.findViewById(R.id.spinner_claim_place);
        Spinner spinnerWho   = formView.findViewById(R.id.spinner_claim_who);
        Spinner spinnerBasis = formView.findViewById(R.id.spinner_claim_basis);
        spinnerPlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                if (position == 0)     // dummy item
                    claim.setFrequency(null);
                else
                    claim.setFrequency((String) spinnerPlace.getSelectedItem());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        spinnerWho.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                if (position == 0)
                    claim.setNextDate(null);
                else
                    claim.setNextDate((String) spinnerWho.getSelectedItem());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
        // The radio group's No branch also resets this spinner to position 0, which clears
        // interval through this listener.
        spinnerBasis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                if (position == 0)
                    claim.setInterval(null);
                else
                    claim.setInterval((String) spinnerBasis.getSelectedItem());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }

    /**
     * Asks before leaving the form. Yes calls setSelected(4, false) on the hosting editor, No only
     * closes the dialog, and the claim is left as it is either way.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.confirm_discard_declaration));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.setSelected(4, false);
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void hideWarnings() {
        ViewGroup messageView = (ViewGroup) formView.findViewById(R.id.claim_warning);
        messageView.removeAllViews();    // remove warnings from user
        messageView.setVisibility(View.GONE);
    }

    /**
     * Asks for any image type; request code 2 is matched by the gallery branch of
     * onActivityResult.
     */
    private void pickPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2);
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take pictures, nothing happens and no file is chosen.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The camera writes to an external numbered file through a FileProvider URI whose
            // authority is the package name plus ".fileprovider", which has to match the provider
            // declared for the app.
            photoFile = createPhotoFile(true);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".fileprovider", photoFile));    // need a File first ..
            // Request code 1 selects the camera branch of onActivityResult, where photoFile is
            // read back.
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Called from onCreateView after the text fields are found; copies description, amount and
     * photo paths back from the claim, so a rebuilt view shows what was entered.
     */
    private void populateForm() {
        if (claim != null) {
            String description = claim.getAccountId();
            if (description != null)
                descriptionField.setText(description);
            String amount = claim.getToken();
            if (amount != null) {
                // Expects the euros.cents form that the submit and focus handlers write, so
                // "12.50" gives euros "12" and cents "50".
                String[] amountComps = amount.split("\\.");
                euroField.setText(amountComps[0]);
                centsField.setText(amountComps[1]);
            }
            // Rebuilds the list from the five claim slots in order, skipping nulls.
            // storePhotoPaths fills slots from index 0 upward, so the order is kept.
            photoPaths.clear();
            String photo1 = claim.getAmount();
            if (photo1 != null)
                photoPaths.add(photo1);
            String photo2 = claim.getRecipient();
            if (photo2 != null)
                photoPaths.add(photo2);
            String photo3 = claim.getReference();
            if (photo3 != null)
                photoPaths.add(photo3);
            String photo4 = claim.getNote();
            if (photo4 != null)
                photoPaths.add(photo4);
            String photo5 = claim.getStatus();
            if (photo5 != null)
                photoPaths.add(photo5);
        }
    }

    /**
     * Creates the photo directory in the internal storage and returns a file in it named after the current time.
     */
    private File createImageFile() {
        // Private app storage under a "claim" folder; mkdirs leaves an existing folder as it is.
        String path     = getActivity().getFilesDir().getPath() + File.separator + "claim";
        Date now = Calendar.getInstance().getTime();
        // The name is precise to the second and HH is the 24-hour clock. Two photos saved within
        // the same second share a name.
        SimpleDateFormat stdDateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
        String         datetime       = stdDateFormat.format(now);
        File photoDir      = new File(path);
        photoDir.mkdirs();
        // saveBitmap deletes any file already at this path, so a second photo saved within the
        // same second overwrites the first one's file.
        return new File(path + File.separator + datetime + ".jpg");
    }

    /**
     * Load the email address of the current user
     */
    private void loadUserEmail() {
        // Goes through the app's caching API. The subscription is added to the fragment's pause
        // disposables, and results are observed on the main thread because they write into
        // emailField.
        MijnTalvenixApplication.fromContext(getContext()).useCachingApi(api ->
                getPauseDisposables().add(
                        api.getPerson().observe()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                    emailField.setText(result.getEmail());
                                }, error -> {
                                    // On error the field stays as it was and the user types the
                                    // address.
                                    Timber.e(error, "Error fetching personal details");
                                })));
    }

    /**
     * Store the paths of the photos in the claim object
     */
    private void storePhotoPaths() {
        // Slots map as index 0 to amount, 1 to recipient, 2 to reference, 3 to note and 4 to
        // status. getPhotoPath gives null past the end, so with three photos, removing the second
        // leaves slots 0 and 1 filled and 2 to 4 null.
        claim.setAmount(getPhotoPath(0));
        claim.setRecipient(getPhotoPath(1) );
        claim.setReference(getPhotoPath(2) );
        claim.setNote(getPhotoPath(3) );
        claim.setStatus(getPhotoPath(4) );

    }

    // Receive a callback with the new images
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host is cast to NavigationDrawerActivity only to log tracking pages.
        final NavigationDrawerActivity activity = (NavigationDrawerActivity)getActivity();

        // Camera branch: the full-size image is in photoFile, not in data.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            activity.trackScreen(TrackingPage.CAMERA_VIEW_PHOTO);
            // The placeholder stays until refreshPhotoViews rebuilds the lines, which happens
            // after the scaled save on success and right away on failure.
            showPhotoProgress();
            // Decoding and rotating a full camera photo runs off the main thread. Any view change
            // from here must go back through formView.post, which never runs once the form has
            // left the screen.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String path = photoFile.getPath();
                    Matrix matrix = new Matrix();
                    // createBitmap applies this EXIF rotation with filtering, so the saved copy is
                    // upright regardless of how the camera stored it.
                    matrix.postRotate(AppUtils.getExifRotation(photoFile));
                    Bitmap source = BitmapFactory.decodeFile(path);
                    Bitmap photo = source == null ? null
                            : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);  // create rotated bitmap
                    // Once decoded, the external file is removed and the photo lives on only in
                    // the internal copy. This frees the numbered name for the next camera shot.
                    photoFile.delete();
                    if (photo != null) {
                        ClaimFormFragment.this.saveBitmap(photo);
                    }
                    else {
                        // A failed decode just redraws, which drops the progress placeholder.
                        formView.post(() -> {
                            ClaimFormFragment.this.refreshPhotoViews();
                        });
                    }
                }
            }).start();
        }
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Gallery branch: data carries the chosen image's content URI; without data nothing is
            // shown.
            if (data != null) {
                activity.trackScreen(TrackingPage.CAMERA_VIEW_PHOTO);
                showPhotoProgress();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The full image is read through the content resolver on this thread,
                            // then saved and scaled like a camera photo.
                            Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getApplicationContext().getContentResolver(), data.getData());
                            if (photo != null) {
                                saveBitmap(photo);
                            }
                            else {
                                formView.post(new Runnable() {
                                    public void run() {
                                        ClaimFormFragment.this.refreshPhotoViews();
                                    }
                                });
                            }
                        } catch (IOException ex) {
                            // An IOException is only logged at debug level; the redraw removes the
                            // progress slot and no photo is added.
                            Timber.tag(ClaimFormFragment.logTag).d(ex.getMessage());
                            formView.post(new Runnable() {
                                public void run() {
                                    ClaimFormFragment.this.refreshPhotoViews();
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException when the host is not a StandingOrderEditor.
        listener = (StandingOrderEditor) context;
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait sets three per row and tablet landscape sets five; phone landscape keeps the
        // current value. The lines are then redrawn with the new split.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            photosPerRow = 3;
        if (isTablet && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            photosPerRow = 5;
        refreshPhotoViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getArguments();

        isTablet = getResources().getBoolean(R.bool.is_tablet);
        formView = (ViewGroup) inflater.inflate(R.layout.claim_form_layout, container, false);

        // store the inflater, we'll need it to programmatically add photos and messages
        this.inflater = inflater;
        // A tablet starting in landscape begins at five per row; everything else keeps the default
        // three.
        if (isTablet && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))
            photosPerRow = 5;

        // Touching the form background hides the soft keyboard. Returning false lets the touch
        // continue to normal handling.
        formView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        // Select a date from a popup for the claim
        dateField = formView.findViewById(R.id.claim_date);
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // split the claim date into day, month and year
                String[] dateComps = AppUtils.splitDate(claim.getCreatedAt());
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(),
                        android.R.style.Theme_Holo_Light_Dialog,
                        new DatePickerListener((EditText) view),
                        Integer.parseInt(dateComps[2]),
                        Integer.parseInt(dateComps[1]) - 1,
                        Integer.parseInt(dateComps[0])
                );
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());    // can't pick a date in the future
                datePickerDialog.show();
            }
        });

        // Each info icon opens an InfoPopup above itself; the six handlers differ only in their
        // hint string.
        ImageView infoView = (ImageView) formView.findViewById(R.id.claim_place_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoPopup.Builder popupBuilder = new InfoPopup.Builder(v);
                popupBuilder.setCornerRadius(2.0F);
                popupBuilder.setCancelable(true);
                popupBuilder.setGravity(Gravity.TOP);
                popupBuilder.setText(getResources().getString(R.string.claim_form_place_hint));
                popupBuilder.show();
            }
        });

        infoView = (ImageView) formView.findViewById(R.id.claim_who_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoPopup.Builder popupBuilder = new InfoPopup.Builder(v);
                popupBuilder.setCornerRadius(2.0F);
                popupBuilder.setCancelable(true);
                popupBuilder.setGravity(Gravity.TOP);
                popupBuilder.setText(getResources().getString(R.string.claim_form_who_hint));
                popupBuilder.show();
            }
        });

        infoView = (ImageView) formView.findViewById(R.id.claim_basis_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoPopup.Builder popupBuilder = new InfoPopup.Builder(v);
                popupBuilder.setCornerRadius(2.0F);
                popupBuilder.setCancelable(true);
                popupBuilder.setGravity(Gravity.TOP);
                popupBuilder.setText(getResources().getString(R.string.claim_form_basis_info));
                popupBuilder.show();
            }
        });

        infoView = (ImageView) formView.findViewById(R.id.claim_date_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoPopup.Builder popupBuilder = new InfoPopup.Builder(v);
                popupBuilder.setCornerRadius(2.0F);
                popupBuilder.setCancelable(true);
                popupBuilder.setGravity(Gravity.TOP);
                popupBuilder.setText(getResources().getString(R.string.claim_form_date_hint));
                popupBuilder.show();
            }
        });

        infoView = (ImageView) formView.findViewById(R.id.claim_known_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoPopup.Builder popupBuilder = new InfoPopup.Builder(v);
                popupBuilder.setCornerRadius(2.0F);
                popupBuilder.setCancelable(true);
                popupBuilder.setGravity(Gravity.TOP);
                popupBuilder.setText(getResources().getString(R.string.claim_form_amount_known_hint));
                popupBuilder.show();
            }
        });

        infoView = (ImageView) formView.findViewById(R.id.claim_amount_info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoPopup.Builder popupBuilder = new InfoPopup.Builder(v);
                popupBuilder.setCornerRadius(2.0F);
                popupBuilder.setCancelable(true);
                popupBuilder.setGravity(Gravity.TOP);
                popupBuilder.setText(getResources().getString(R.string.claim_form_amount_hint_message));
                popupBuilder.show();
            }
        });

        emailField = formView.findViewById(R.id.claim_form_email);
        // Selecting all on focus lets typing replace the prefilled address.
        emailField.setSelectAllOnFocus(true);
        loadUserEmail();    // pre-fill the user's email address

        setupSpinnerListeners();

        // Handle the amount option (hidden by default)
        amountLayout = formView.findViewById(R.id.claim_form_amount);
        RadioGroup radioGroup = formView.findViewById(R.id.radio_amount_choice);
        // Starts not recurring, matching the No button checked at the end of onCreateView.
        claim.setRecurring(false);

        submitButton = formView.findViewById(R.id.btn_claim_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove previous warnings, if any ..
                hideWarnings();

                // Check if the email field contains a valid email address...
                if (!AppUtils.isValidEmail(emailField.getText().toString().trim())) {
                    // An invalid address is stored as null, so validateClaimForm shows the email
                    // warning.
                    claim.setCategory(null);
                } else {
                    claim.setCategory(emailField.getText().toString().trim());
                }

                claim.setAccountId(descriptionField.getText().toString());   // required
                String eurosText = euroField.getText().toString();
                String centsText = centsField.getText().toString();
                // Empty amount fields are filled before the token is built: euros "25" with empty
                // cents gives "25.00", while both empty give "0" and "00", which counts as no
                // amount and stores a null token.
                if (eurosText == null || eurosText.equals(""))
                    euroField.setText("0");
                if (centsText == null || centsText.equals("")) {
                    centsField.setText("00");
                }
                // Check if are 0 euro's and cents
                eurosText = euroField.getText().toString();
                centsText = centsField.getText().toString();
                if ((eurosText.equals("0")) && (centsText.equals("00")))
                    claim.setToken((String) null);
                else
                    claim.setToken(eurosText + "." + centsText);

                // Copies the current photo list into the claim so isComplete sees the photos.
                storePhotoPaths();

                // check if the claim contains all required fields
                if (claim.isComplete()) {
                    // complete: send claim to the listener
                    listener.bindOrder(claim);
                } else {
                    // incomplete: show which fields are still missing
                    validateClaimForm();
                    ((ScrollView) formView).fullScroll(View.FOCUS_UP);
                }
            }
        });

        submitButton.setEnabled(true);

        // Looked up after the submit handler is set but before any click, and before populateForm
        // and the radio check, which both write into these fields.
        euroField = formView.findViewById(R.id.amount_euros);
        euroField.setNextFocusDownId(R.id.amount_cents);
        euroField.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_euro_sign_phone), null, null, null);
        centsField = formView.findViewById(R.id.amount_cents);
        descriptionField = formView.findViewById(R.id.claim_description);
        // Shared by both amount fields. On losing focus it pads cents, fills euros and rebuilds
        // the token; euros empty and cents "7" become "0" and "70", giving "0.70", while "0" with
        // "00" clears the token.
        View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String centsText = centsField.getText().toString();
                    if (centsText == null || centsText.equals(""))
                        centsField.setText("00");
                    else {
                        // A single cents digit is taken as tens, so "5" means 50 cents.
                        if (centsText.length() == 1)
                            centsField.setText(centsText + "0");
                    }
                    String eurosText = euroField.getText().toString();
                    if (eurosText == null || eurosText.equals(""))
                        euroField.setText("0");
                    // update claim object
                    centsText = centsField.getText().toString();
                    eurosText = euroField.getText().toString();
                    if ((eurosText.equals("0")) && (centsText.equals("00")))
                        claim.setToken((String) null);
                    else
                        claim.setToken(eurosText + "." + centsText);
                }
            }
        };
        euroField.setOnFocusChangeListener(focusChange);
        centsField.setOnFocusChangeListener(focusChange);
        euroField.setSelectAllOnFocus(true);
        centsField.setSelectAllOnFocus(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Yes expands the amount block and sets recurring, which makes validateClaimForm
                // require amount and basis.
                if (i == R.id.radioYes) {
                    claim.setRecurring(true);
                    AppUtils.animateExpandHeight(amountLayout);
                } else {
                    // No collapses the block and resets the basis and amount inputs. The token
                    // itself is rebuilt from the reset fields at the next submit or focus loss.
                    AppUtils.animateCollapseHeight(amountLayout);
                    claim.setRecurring(false);
                    claim.setInterval(null);
                    Spinner spinnerBasis = formView.findViewById(R.id.spinner_claim_basis);
                    spinnerBasis.setSelection(0);
                    euroField.setText("0");
                    centsField.setText("00");
                }
            }
        });
        // Runs after euroField and centsField are found, because the No branch writes into them.
        radioGroup.check(R.id.radioNo);

        // populateForm restores the paths first, so refreshPhotoViews can draw them.
        populateForm();
        refreshPhotoViews();

        return formView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * get the path to a given photo
     * @param position index of the photo
     * @return the path, or null if no photo exists at the position
     */
    private String getPhotoPath(int position) {
        String photoPath = null;
        if (position < photoPaths.size())
            photoPath = photoPaths.get(position);
        return photoPath;
    }

    /**
     * Returns a photo file: on the external storage with the first unused numbered name (or the last one tried),
     * otherwise a time-stamped file in the internal storage
     * @param frontCameraSelfie true for a file on the external storage
     * @return the file
     */
    private File createPhotoFile(boolean frontCameraSelfie) {
        // With claims_photo0 and claims_photo1 present, claims_photo2 is returned. Camera files
        // are deleted after decoding, so normally the first name is free.
        File photoFile = null;
        if (frontCameraSelfie) {
            for (int i = 0; i < 10; i++) {
                photoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "claims_photo" + i + ".jpg");
                if (!photoFile.exists())    // first 'new' file name
                    break;
            }
        } else {
            photoFile = createImageFile();
        }
        return photoFile;
    }

    /*
    Render all the photos that have been stored.
     */
    private void refreshPhotoViews() {

        // Photos are shown in two lines
        LinearLayout photoLine_1 = (LinearLayout) formView.findViewById(R.id.claim_photos_line_1);
        LinearLayout photoLine_2 = (LinearLayout) formView.findViewById(R.id.claim_photos_line_2);
        // Both lines are emptied and rebuilt from photoPaths each time, which also removes any
        // progress placeholder and the previous add slot.
        photoLine_1.removeAllViews();
        photoLine_2.removeAllViews();
        int photosAdded = 0;
        if (photoPaths.size() > 0) {
            for (String photoPath : photoPaths) {
                photosAdded++;
                FrameLayout newLayout = (FrameLayout) inflater.inflate(R.layout.photo_layout, photosAdded > photosPerRow ? photoLine_2 : photoLine_1, false);
                // Decodes the whole file. Files written by saveBitmap are scaled to at most 680
                // pixels on the long side.
                Bitmap bmp = BitmapFactory.decodeFile(photoPath);
                ImageView imgView = (ImageView) newLayout.findViewById(R.id.photo);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup cancelView = newLayout.findViewById(R.id.cancel);
                // The tag hands the path to confirmRemovePhoto, which removes it from the list by
                // value.
                cancelView.setTag(photoPath);   // store the path of this photo
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmRemovePhoto(v);
                    }
                });
                imgView.setImageDrawable(new BitmapDrawable(getResources(), bmp));
                if (photosAdded > photosPerRow) {
                    photoLine_2.addView(newLayout);
                } else {
                    photoLine_1.addView(newLayout);
                }
            }
        }

        // add the 'add photo' option as the last slot as long as we have not exceeded the total limit
        if (photosAdded < 5) {
            addPhotoView = (FrameLayout) inflater.inflate(R.layout.add_photo_layout, photosAdded >= photosPerRow ? photoLine_2 : photoLine_1, false);
            ImageView imgView = (ImageView) addPhotoView.findViewById(R.id.photo);
            imgView.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_phone));
            imgView.setOnClickListener(addPhotoClickListener);
            if (photosAdded >= photosPerRow) {
                photoLine_2.addView(addPhotoView);
                photoLine_2.setVisibility(View.VISIBLE);
            } else {
                photoLine_1.addView(addPhotoView);
                photoLine_2.setVisibility(View.GONE);
            }
            if (photosAdded == 0) {
                // no photos added yet, add the explanation text message
                LinearLayout explainMsgLayout = (LinearLayout) inflater.inflate(R.layout.photo_text_message_layout, photoLine_1, false);
                photoLine_1.addView(explainMsgLayout);
            }
        } else {
            // Null tells showPhotoProgress there is no add slot to take out.
            addPhotoView = null;       // we have reached the max ..
            if (photoLine_2.getChildCount() > 0)
                photoLine_2.setVisibility(View.VISIBLE);
        }

    }

    private void showPhotoSourceDialog() {
        final NavigationDrawerActivity activity = (NavigationDrawerActivity)getActivity();
        requestStoragePermission();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.bouwdepot_photo_upload_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.bouwdepot_photo_upload_text));
        alertDialogBuilder.setCancelable(true);
        // The positive button takes a new photo and the negative one picks from the gallery; each
        // logs its own tracking page first.
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.bouwdepot_photo_take), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.trackScreen(TrackingPage.CAMERA_START_MAKE);
                takePhoto();
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.bouwdepot_photo_pick), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.trackScreen(TrackingPage.CAMERA_START_EXISTING);
                pickPhotoFromGallery();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void notifyDismissed() {
        // The host reports a dismiss, and the user confirms it in the discard dialog.
        showDiscardDialog();
    }

    @Override
    public void notifyChanged() {
        return;
    }

    // Allow the user to discard a photo by clicking the Yes button in the displayed dialog
    private void confirmRemovePhoto(final View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (getActivity());
        alertDialogBuilder.setTitle(getResources().getString(R.string.bouwdepot_confirm_discard_photo));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String photoPath = (String) view.getTag();
                // remove(Object) takes out only the first equal entry, so if two entries share a
                // path one remains.
                photoPaths.remove(photoPath);   // remove from claim
                // Re-syncs the five claim slots so later photos move down and the freed slot
                // becomes null.
                storePhotoPaths();
                File photoFile = new File (photoPath);
                if (photoFile.exists())
                    photoFile.delete();
                refreshPhotoViews();
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Convert Bitmap into JPEG format and save it in internal storage, then reload it scaled down to at most 680px
     * and save it again before adding it to the claim
     * @param photo the photo to save
     * @return the saved file, or null on failure
     */
    private File saveBitmap (Bitmap photo) {
        try {
            // First pass: the full bitmap is written at JPEG quality 100 so Picasso can load it
            // from a file.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Timber.tag(logTag).d("ByteLength = " + stream.size());
            File file = createPhotoFile(false);
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(stream.toByteArray());
            } finally {
                fos.close();
            }
            // The second pass runs on the UI thread because it touches views; saveBitmap returns
            // before it finishes.
            formView.post(new Runnable() {
                @Override
                public void run() {
                    photoTarget = new com.squareup.picasso.Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap photo, com.squareup.picasso.Picasso.LoadedFrom e) {
                            // compress it and save it in internal storage
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            Timber.tag(logTag).d("ByteLength = " + stream.size());
                            // The scaled JPEG replaces the full-size one at the same path.
                            if (file.exists()) file.delete();
                            try {
                                file.createNewFile();
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    fos.write(stream.toByteArray());
                                } finally {
                                    fos.close();
                                }
                            } catch (IOException ex) {

                            }
                            // Only here does a saved photo join photoPaths. refreshPhotoViews then
                            // replaces the placeholder, and storePhotoPaths writes the claim
                            // slots.
                            photoPaths.add(file.getPath());      // add the file path to the claim
                            refreshPhotoViews();
                            storePhotoPaths();
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            return;
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            return;
                        }
                    };
                    // The longer side becomes 680 and the other is scaled by the same ratio: 4000
                    // by 3000 gives 680 by 510, and 3000 by 4000 gives 510 by 680. A 500 by 300
                    // image keeps its size.
                    int height = photo.getHeight();
                    int width = photo.getWidth();
                    int ratio = 680;
                    int newWidth, newHeight;
                    if (width > height) {
                        newWidth = ratio;
                        newHeight = (int) (height * (float) (ratio / (float) width));
                        if (width < newWidth) {
                            newWidth = width;
                            newHeight = height;
                        }
                    } else {
                        newHeight = ratio;
                        newWidth = (int) (width * (float) (ratio / (float) height));
                        if (height < newHeight) {
                            newHeight = height;
                            newWidth = width;
                        }
                    }
                    // Loads the file just written. onlyScaleDown keeps Picasso from enlarging
                    // smaller images, and ARGB_8888 keeps full colour depth.
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(file);
                    request.resize(newWidth, newHeight);    // resize the photo
                    request.onlyScaleDown();
                    request.config(Bitmap.Config.ARGB_8888);
                    request.into(photoTarget);
                }
            });
            // Callers in this class ignore the returned file.
            return (file);
        } catch (IOException ex) {
            Timber.tag(logTag).d("Exception = " + ex.getMessage());
        }
        // Reached after an IOException in the first write; no redraw follows, so the placeholder
        // stays until the next one.
        return (null);
    }

    private class DatePickerListener implements DatePickerDialog.OnDateSetListener {

        private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        private EditText dateInput;

        public DatePickerListener(EditText dateInput) {
            super();
            this.dateInput = (EditText) dateInput;
        }

        /**
         * Builds d-M-yyyy text from the picker and parses it with dd-MM-yyyy, which also accepts
         * single digits, so day 5 and month index 2 parse as the fifth of March. The date goes
         * into the claim, and the field shows the Dutch form.
         */
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Date today = new Date();
            try {
                // the picker's month is zero-based
                String stringDate = day + "-" + (month + 1) + "-" + year;
                Date parsedDate = dateFormat.parse(stringDate);
                claim.setCreatedAt(parsedDate);
                dateInput.setText(AppUtils.formatDateDutch(dateFormat.format(parsedDate)));
            } catch (ParseException e) {
                dateInput.setText(AppUtils.formatDateDutch(dateFormat.format(today)));
                claim.setCreatedAt(today);
            }
        }
    }

    // Add a warning line for a required field that is missing
    private void addWarningLine(String warning, ViewGroup warningView) {
        // Each line reads as the claim_invalid_field text, a space, then the field title.
        ViewGroup warningLine = (ViewGroup) inflater.inflate(R.layout.claim_warning_line, warningView, false);
        CustomTalvenixTextView warningText = (CustomTalvenixTextView) warningLine.findViewById(R.id.claim_warning_text);
        warningText.setText(getResources().getString(R.string.claim_invalid_field) + " " + warning);
        warningView.addView(warningLine);
    }
}
