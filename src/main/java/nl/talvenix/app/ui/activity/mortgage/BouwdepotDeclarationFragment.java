/*
 * Lets the user enter a declaration with a description, a euro and cent amount and up to five
 * photos, then hands the result to the host's TransferListener. When the arguments carry a
 * declaration_id other than -1, the matching TransferForm is taken from the DeclarationSubmitter
 * singleton and prefills the form. The description travels in the form's account number, and the
 * photo paths travel in its iban, bic, name, currency and reference slots. Photo picking runs
 * through PhotoPicker, whose results come back through onRequestPermissionsResult and
 * onActivityResult. Every change to the photos or fields ends in updateSubmitState, which decides
 * whether the declare button is enabled.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.AccountListener;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.accounts.TransferListener;
import nl.talvenix.app.core.ui.view.ButtonWithCustomFont;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.activity.sso.SsoHost;
import nl.talvenix.app.ui.utils.HtmlUtils;
import nl.talvenix.app.ui.utils.PhotoPicker;

/**
 * A fragment allowing the user to submit his mortgage declaration, or to edit a declaration of
 * the DeclarationSubmitter.
 */
public class BouwdepotDeclarationFragment extends Fragment implements AccountListener, SsoHost {
    /**
     * Kept from onCreateView; refreshPhotos and showProgress inflate their rows with it, so
     * neither may run before onCreateView.
     */
    private LayoutInflater inflater;
    private ViewGroup rootView;
    /**
     * Local file paths of the picked photos in display order; indices 0 to 4 map onto the five
     * TransferForm slots in savePhotoPaths.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private EditText euroField;
    private EditText descriptionField;
    private EditText centsField;
    /**
     * Number of photos placed on the first row before the rest spill onto the second; 3 by default
     * and 5 on a tablet in landscape.
     */
    private int photosPerLine = 3;
    private ButtonWithCustomFont declareButton;
    /**
     * Form being edited, found by loadDeclaration; stays null for a new form or when no sequence
     * matches, and most writes to it are guarded by a null check.
     */
    private TransferForm declaration = null;
    private boolean isTablet;
    /**
     * Set true when an existing declaration is opened, then overwritten by updateSubmitState with
     * whether the form is complete; notifyDismissed uses it to decide whether to push the form to
     * DeclarationSubmitter.
     */
    private boolean isEditing;
    private int declarationId = -1;
    private PhotoPicker photoPicker = new PhotoPicker();
    private FrameLayout addPhotoButton;
    private TransferListener listener;
    /**
     * Shared by every add-photo button that refreshPhotos builds; asks PhotoPicker for permissions
     * or opens the picker, with this fragment as host.
     */
    private View.OnClickListener addPhotoClickListener = v -> photoPicker.requestPermissionsOrPick(BouwdepotDeclarationFragment.this);

    /**
     * Rebuilds both photo rows from photoPaths: the first photosPerLine photos go on row 1 and the
     * rest on row 2, each with a delete button. For example, with 3 per row and 4 photos, photos 1
     * to 3 sit on row 1, and photo 4 and the add button sit on row 2.
     */
    private void refreshPhotos() {
        LinearLayout line1 = (LinearLayout) rootView.findViewById(R.id.photos_line_1);
        LinearLayout line2 = (LinearLayout) rootView.findViewById(R.id.photos_line_2);
        // Clearing first keeps repeated calls from stacking views, since this runs after every
        // photo change and on rotation.
        line1.removeAllViews();
        line2.removeAllViews();

        int count = 0;
        if (photoPaths.size() > 0) {
            for (String path : photoPaths) {
                ViewGroup layout = line1;
                count++;
                if (count > photosPerLine) {
                    layout = line2;
                }
                FrameLayout view = (FrameLayout) inflater.inflate(R.layout.photo_layout, layout, false);

                Bitmap bitmap = BitmapFactory.decodeFile(path);
                ImageView photo = (ImageView) view.findViewById(R.id.photo);
                photo.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup deleteButton = (ViewGroup) view.findViewById(R.id.cancel);
                // The tag carries the path, so confirmDeletePhoto knows which list entry and file
                // to remove.
                deleteButton.setTag(path);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDeletePhoto(v);
                    }
                });
                photo.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                layout.addView(view);
            }
        }
        // Five is the photo cap. At five no add button is built, and addPhotoButton is reset to
        // null so showProgress will not try to remove a stale one.
        if (count < 5) {
            ViewGroup layout = line1;
            if (count >= photosPerLine) {
                layout = line2;
            }

            addPhotoButton = (FrameLayout) inflater.inflate(R.layout.add_photo_layout, layout, false);
            ImageView photo = (ImageView) addPhotoButton.findViewById(R.id.photo);
            photo.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_phone));
            photo.setOnClickListener(addPhotoClickListener);

            // Row 2 is shown only when the add button lands there; otherwise it is hidden, which
            // holds whenever every photo fits on row 1.
            if(count >= photosPerLine) {
                line2.addView(addPhotoButton);
                line2.setVisibility(View.VISIBLE);
            } else {
                line1.addView(addPhotoButton);
                line2.setVisibility(View.GONE);
            }
            // The hint text appears only while no photo has been picked.
            if (count == 0) {
                line1.addView((LinearLayout) inflater.inflate(R.layout.photo_text_message_layout, line1, false));
            }
        } else {
            addPhotoButton = null;
            // With five photos, row 2 is shown only if it received any, which is not the case when
            // photosPerLine is 5.
            if (line2.getChildCount() > 0) {
                line2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enables the declare button only when the amount is above zero, the description is not empty
     * and at least one photo exists; the same result is stored in isEditing.
     */
    private void updateSubmitState() {
        boolean amountError = true;
        try {
            // Euros are parsed first, and cents only when euros are not above zero. Euros 0 with
            // cents 50 passes, euros 12 with empty cents passes, and empty euros throws
            // NumberFormatException and fails.
            if (Integer.parseInt(euroField.getText().toString()) > 0 || Integer.parseInt(centsField.getText().toString()) > 0) {
                amountError = false;
            }
        } catch (NumberFormatException ex) {
            amountError = true;
        }
        String descriptionText = descriptionField.getText().toString();
        boolean descriptionError = descriptionText == null || descriptionText.equals("");
        isEditing = !amountError && !descriptionError && photoPaths.size() != 0;
        declareButton.setEnabled(isEditing);
    }

    /**
     * Yes dismisses the dialog and, only when a declaration is loaded, tells the listener to
     * select that declaration's sequence; No only dismisses.
     */
    private void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.confirm_discard_declaration));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.Yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (declaration != null) {
                            listener.onIndexSelected(declaration.getSequence());
                        }
                    }
                }
        );
        builder.setNegativeButton(getResources().getString(R.string.No),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    /**
     * Copies the loaded declaration into the form and does nothing for a new form; the fields must
     * already be bound.
     */
    private void fillFields() {
        if (declaration == null) {
            return;
        }
        String declarationDescription = declaration.getAccountNumber();
        if (declarationDescription != null) {
            descriptionField.setText(declarationDescription);
        }
        String amount = declaration.getAmount();
        if (amount != null) {
            // The amount is split on the dot and the cents are padded to two digits: 12.5 gives 12
            // and 50, 12.05 gives 12 and 05, and 12 gives 12 and 00.
            String[] parts = amount.split("\\.");
            euroField.setText(parts[0]);
            if(parts.length > 1) {
                if(parts[1].length() == 1) {
                    centsField.setText(parts[1] + "0");
                } else {
                    centsField.setText(parts[1]);
                }
            } else {
                centsField.setText("00");
            }
        }
        // Paths are read back in the slot order iban, bic, name, currency, reference, skipping
        // null slots, which matches the order savePhotoPaths writes them.
        photoPaths.clear();
        String iban = declaration.getIban();
        if (iban != null) {
            photoPaths.add(iban);
        }
        String bic = declaration.getBic();
        if (bic != null) {
            photoPaths.add(bic);
        }
        String name = declaration.getName();
        if (name != null) {
            photoPaths.add(name);
        }
        String currency = declaration.getCurrency();
        if (currency != null) {
            photoPaths.add(currency);
        }
        String reference = declaration.getReference();
        if (reference != null) {
            photoPaths.add(reference);
        }
    }

    /**
     * Writes slots 0 to 4 from the list. Slots past the list size become null, so a removed photo
     * also clears its field. Does nothing while no declaration is loaded.
     */
    private void savePhotoPaths() {
        if (declaration == null) {
            return;
        }
        declaration.setIban(getPhotoPath(0));
        declaration.setBic(getPhotoPath(1));
        declaration.setName(getPhotoPath(2));
        declaration.setCurrency(getPhotoPath(3));
        declaration.setReference(getPhotoPath(4));
    }

    /**
     * Shows a progress bar where the next photo would appear while the picker loads. It goes on
     * row 2 once row 1 is full, and on row 1 otherwise. With no photos, row 1 is cleared entirely,
     * hint text included; refreshPhotos later rebuilds the row.
     */
    private void showProgress() {
        LinearLayout line1 = (LinearLayout) rootView.findViewById(R.id.photos_line_1);
        LinearLayout line2 = (LinearLayout) rootView.findViewById(R.id.photos_line_2);

        FrameLayout progress = (FrameLayout) inflater.inflate(R.layout.progessbar_layout, photoPaths.size() >= photosPerLine ? line2 : line1, false);
        // Clear the row (or remove the add picture button) and show the progress bar
        if(photoPaths.size() >= photosPerLine) {
            if (photoPaths.size() == 0) {
                line2.removeAllViews();
            } else if (addPhotoButton != null) {
                // Progressbar and add picture button is on the same row
                line2.removeView(addPhotoButton);
            }
            line2.addView(progress);
        } else {
            if (photoPaths.size() == 0) {
                line1.removeAllViews();
            } else if (addPhotoButton != null) {
                // Progressbar and add picture button is on the same row
                line1.removeView(addPhotoButton);
            }
            line1.addView(progress);
        }
    }

    @Override
    public String getSessionToken() {
        return getString(R.string.bouwdepot_photo_upload_text);
    }

    /**
     * Returns null while the fragment is not attached to a context; getPackageManager below
     * behaves the same way.
     */
    @Override
    public File getFilesDir() {
        Context context = getContext();
        if(context != null) {
            return context.getFilesDir();
        } else {
            return null;
        }
    }

    @Override
    public PackageManager getPackageManager() {
        Context context = getContext();
        if(context != null) {
            return context.getPackageManager();
        } else {
            return null;
        }
    }

    @Override
    public void notifyChanged() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive after the fragment has lost its activity are dropped before any view
        // is touched.
        if (getActivity() == null) {
            return;
        }
        // PhotoPicker reports loading through the first callback and the picked file through the
        // second. A null uri still refreshes, so the add button that showProgress removed comes
        // back.
        photoPicker.onPickerResult(this, requestCode, resultCode, data, isPhotoLoading -> {
            if (isPhotoLoading) {
                showProgress();
            }
            return null;
        }, uri -> {
            if (uri != null) {
                // After a photo is added, the rows are rebuilt, the path is written into the
                // declaration slots and the button state is rechecked.
                photoPaths.add(uri.getPath());
                refreshPhotos();
                savePhotoPaths();
                updateSubmitState();
            } else {
                refreshPhotos();
            }
            return null;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TransferListener; otherwise this cast throws
        // ClassCastException on attach.
        listener = (TransferListener) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait always resets to 3 per row and tablet landscape sets 5; phone landscape keeps
        // the previous value. The rows are then rebuilt so the photos redistribute.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            photosPerLine = 3;
        }
        if(isTablet && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            photosPerLine = 5;
        }
        refreshPhotos();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 marks a new form, and any other id is looked up among the submitter's
            // declarations; a missing key reads as 0 and is looked up as well.
            declarationId = bundle.getInt("declaration_id");
            if (declarationId != -1) {
                isEditing = true;
                loadDeclaration(declarationId);
            }
        }
        this.inflater = inflater;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Matches the rule in onConfigurationChanged, so the first layout already uses 5 per row
        // on a tablet in landscape.
        if (isTablet && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            photosPerLine = 5;
        }
        rootView = (ViewGroup) inflater.inflate(R.layout.bouwdepot_declaration_form_layout, container, false);

        ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.main_layout);

        // Touches on the background hide the soft keyboard; returning false lets the touch carry
        // on to other handlers.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        declareButton = (ButtonWithCustomFont) rootView.findViewById(R.id.btn_bouwdepot_declare);
        // On declare, the description is stored in the account number field. Empty cents become 00
        // and a single digit is padded (5 becomes 50), and empty euros become 0. The amount is
        // written as euros.cents, for example 12.50, then the photos are saved and the listener
        // receives the form.
        declareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                declaration.setAccountNumber(descriptionField.getText().toString());
                String decimals = centsField.getText().toString();
                if (decimals == null || decimals.equals("")) {
                    centsField.setText("00");
                }
                else if (decimals.length() == 1) {
                    decimals += "0";
                    centsField.setText(decimals);
                }
                String wholeNumber = euroField.getText().toString();
                if (wholeNumber == null || wholeNumber.equals("")) {
                    euroField.setText("0");
                }
                declaration.setAmount(euroField.getText().toString() + "." + centsField.getText().toString());
                savePhotoPaths();
                listener.onTransferChanged(declaration);
            }
        });

        // Provisional state taken from the arguments; updateSubmitState at the end of this method
        // replaces it.
        declareButton.setEnabled(isEditing);

        euroField = (EditText) rootView.findViewById(R.id.amount_euros);
        euroField.setNextFocusDownId(R.id.amount_cents);
        Drawable euroImage = getResources().getDrawable(R.drawable.ic_euro_sign_phone);
        euroField.setCompoundDrawablesWithIntrinsicBounds(euroImage, null, null, null);
        centsField = (EditText) rootView.findViewById(R.id.amount_cents);

        descriptionField = (EditText) rootView.findViewById(R.id.edit_description);
        // The character filter discards the whole inserted text when any character in it is
        // outside the allowed set, so a paste containing one accented letter is dropped entirely.
        // Returning null keeps the input as typed, and the length filter caps the description at
        // 80 characters.
        descriptionField.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern ps = Pattern.compile("^([a-zA-Z0-9@%_?()=\\/.,:;><_|=+ -]*)$");
                Matcher matcher = ps.matcher(source);
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(80)});

        // The description is rechecked only when focus leaves the field, so the button state does
        // not follow each keystroke.
        descriptionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                   updateSubmitState();
                }
            }
        });
        // Shared by the euro and cent fields: on focus loss both are normalised the same way as on
        // declare, and the submit state is rechecked on both gain and loss of focus.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus) {
                    String decimals = centsField.getText().toString();

                    if (decimals == null || decimals.equals("")) {
                        centsField.setText("00");
                    } else if (decimals.length() == 1) {
                        decimals += "0";
                        centsField.setText(decimals);
                    }
                    String wholeNumber = euroField.getText().toString();
                    if (wholeNumber == null || wholeNumber.equals("")) {
                        euroField.setText("0");
                    }
                }
                updateSubmitState();
            }
        };

        euroField.setOnFocusChangeListener(focusChangeListener);
        centsField.setOnFocusChangeListener(focusChangeListener);

        // Selecting all on focus lets typing replace a prefilled 0 or 00.
        euroField.setSelectAllOnFocus(true);
        centsField.setSelectAllOnFocus(true);

        // Must run after every field is bound, because fillFields writes into them and
        // refreshPhotos needs rootView and inflater.
        fillFields();
        refreshPhotos();
        updateSubmitState();
        TextView infoText = (TextView) rootView.findViewById(R.id.info_text);
        infoText.setText(HtmlUtils.fromHtml(getString(R.string.bouwdepot_max_pictures)));
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked here; PhotoPicker decides whether the picker opens.
        photoPicker.showPickerIfPermitted(BouwdepotDeclarationFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void runOnUiThread(Runnable r) {
        (new Handler(Looper.getMainLooper())).post(r);
    }

    /**
     * Copies the current field values into a loaded declaration, without the cent padding applied
     * on declare, then recomputes completeness. A complete form is pushed to DeclarationSubmitter:
     * at step index 1 the activity closes, and otherwise the discard dialog is shown. Incomplete
     * or new forms also get the discard dialog.
     */
    @Override
    public void notifyDismissed() {
        if (declaration != null) {
            declaration.setAccountNumber(descriptionField.getText().toString());
            declaration.setAmount(euroField.getText().toString() + "." + centsField.getText().toString());
            savePhotoPaths();

            updateSubmitState();
            if (isEditing) {
                DeclarationSubmitter.getInstance().updateDeclaration(declaration);
                if(declaration.getStepIndex() == 1) {
                    getActivity().finish();
                } else {
                    confirmDiscard();
                }
            } else {
                confirmDiscard();
            }
        } else {
            confirmDiscard();
        }
    }

    /**
     * Linear scan over the submitter's declarations: with duplicate sequences the last match wins,
     * and with no match the field keeps its previous value.
     */
    private void loadDeclaration(int sequence) {
        for (TransferForm declaration : DeclarationSubmitter.getInstance().getDeclarations()) {
            if (sequence == declaration.getSequence()) {
                this.declaration = declaration;
            }
        }
    }

    /**
     * Returns null past the end of the list, which savePhotoPaths relies on to clear unused slots.
     */
    private String getPhotoPath(int index) {
        if (index < photoPaths.size()) {
            return photoPaths.get(index);
        }
        return null;
    }

    /**
     * Yes removes the first entry equal to the tagged path, writes the slots back, deletes the
     * file if it exists, then rebuilds the rows and the button state.
     */
    private void confirmDeletePhoto(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.bouwdepot_confirm_discard_photo));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.Yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        String path = (String) v.getTag();
                        photoPaths.remove(path);
                        savePhotoPaths();
                        File file = new File(path);
                        if(file.exists()) {
                            file.delete();
                        }
                        refreshPhotos();
                        updateSubmitState();
                    }
                }
        );
        builder.setNegativeButton(getResources().getString(R.string.No),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }
}
