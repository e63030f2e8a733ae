/*
 * Shows a bottom sheet that lets the user take a photo or choose an image, then hands the result
 * to the host activity. A tap first checks the storage permissions the running Android version
 * needs. It then starts the camera with a prepared output file, or an image picker, through one of
 * three result launchers. Each launcher callback forwards the URI, plus the file path for camera
 * shots, to ImagePickerListener together with imageIndex, then dismisses the sheet. The host must
 * implement that interface, and currentPhotoPath links the camera launch to its result, so it is
 * kept in the saved state.
 */
package app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belbevan.apps.godetect.R;

import java.io.File;
import java.io.IOException;

public class ImagePickerFragment extends BottomSheetDialogFragment {

    /**
     * Arguments key for an int that the caller sets when creating the sheet; onCreateView reads
     * it, so the sheet must be created with an arguments bundle or getArguments() returns null and
     * it throws.
     */
    public static String IMAGE_INDEX_KEY = "IMAGE_PICKER_FRAGMENT_KEY_IMAGE_INDEX";
    private static final String PHOTO_PATH_KEY = "IMAGE_PICKER_FRAGMENT_KEY_PHOTO_PATH";
    /**
     * Absolute path of the file the camera writes into; createImageFile sets it before launch,
     * onCreate restores it, and the capture callback turns it into the reported URI.
     */
    public String currentPhotoPath;
    /**
     * Not interpreted here; it is echoed back in every listener call so the host can tell which
     * image slot the result belongs to.
     */
    public int imageIndex;
    /**
     * Assigned in onAttach from the host; each callback still checks it for null before calling.
     */
    public ImagePickerListener listener;

    /**
     * Launchers are registered as field initializers, during construction, because the Activity
     * Result API requires registration before the fragment is created. This one handles the
     * document picker fallback from pickImage.
     */
    public ActivityResultLauncher<Intent> pickDocumentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // OK and cancel both reach dismiss() below; any other result code returns
                    // early and leaves the sheet open. The other two launchers follow the same
                    // pattern.
                    switch (result.getResultCode()) {
                        case Activity.RESULT_OK:
                            Intent resultIntent = result.getData();
                            Uri selectedImage = null;
                            if (resultIntent != null) {
                                selectedImage = resultIntent.getData();
                            }
                            final ContentResolver resolver = requireActivity().getContentResolver();
                            try {
                                final int   takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                                // A persistable read grant keeps the URI readable after restarts.
                                // When the provider does not offer one, the SecurityException
                                // skips the listener and shows a toast, and the sheet is still
                                // dismissed.
                                resolver.takePersistableUriPermission(selectedImage, takeFlags);
                                if (listener != null) {
                                    listener.onDocumentPicked(ImagePickerFragment.this, selectedImage, imageIndex);
                                }
                            }
                            catch (SecurityException ex) {
                                Toast.makeText(requireContext(), getString(R.string.fragment_image_picker_security_error), Toast.LENGTH_LONG).show();
                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            break;
                        default:
                            return;
                    }
                    dismiss();
                }
            });

    public ActivityResultLauncher<Intent> takePictureLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    switch (result.getResultCode()) {
                        case Activity.RESULT_OK:
                            // Depends on currentPhotoPath having survived any recreation while the
                            // camera was open; the camera received a content URI, but the listener
                            // gets a file URI plus the raw path.
                            Uri imageUri = Uri.fromFile(new File(currentPhotoPath));
                            String imagePath = currentPhotoPath;
                            if (listener != null) {
                                listener.onImageCaptured(ImagePickerFragment.this, imageUri, imagePath, imageIndex);
                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            break;
                        default:
                            return;
                    }
                    dismiss();
                }
            });

    public ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    switch (result.getResultCode()) {
                        case Activity.RESULT_OK:
                            Intent resultIntent = result.getData();
                            // With no data intent the URI is null and is passed to the listener as
                            // is.
                            Uri imgUri = resultIntent != null ? resultIntent.getData() : null;
                            requireActivity().getContentResolver();
                            try {
                                if (listener != null) {
                                    listener.onImagePicked(ImagePickerFragment.this, imgUri, imageIndex);
                                }
                            }
                            catch (SecurityException ex) {
                                Toast.makeText(requireContext(), getString(R.string.fragment_image_picker_security_error), Toast.LENGTH_LONG).show();
                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            break;
                        default:
                            return;
                    }
                    dismiss();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may return to a recreated sheet, so the photo's path is kept with the state.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString(PHOTO_PATH_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, in which case onCreate restores null.
        outState.putString(PHOTO_PATH_KEY, currentPhotoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View imageDialogView = inflater.inflate(R.layout.image_dialog, container, false);

        imageDialogView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android 10, when write access is missing, this tap only requests it. The
                // camera opens on a later tap once access is granted. Later versions never grant
                // it, and the pictures folder is the app's own.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2000);
                }
                else {
                    openCamera();
                }
            }
        });
        // Read access is checked before write access, and each tap requests at most one of them. A
        // first-time user may see two prompts before the picker opens. All requests share request
        // code 2000. Read access is asked only before Android 13 and write access only before
        // Android 10, the versions that grant them.
        imageDialogView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validates permission
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 2000);
                }
                else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2000);
                }
                else {
                    pickImage();
                }
            }
        });

        // Runs once: it removes itself first, and by the first layout the dialog and its sheet
        // container exist. Expanding fully with a peek height of 0 shows both options at once and
        // leaves no partly open resting height.
        imageDialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageDialogView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                FrameLayout bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setPeekHeight(0);
            }
        });
        // Read on every view creation; an absent int key yields 0.
        imageIndex = getArguments().getInt(IMAGE_INDEX_KEY);
        return imageDialogView;
    }

    /**
     * Does nothing when no camera app resolves the intent. If the file cannot be created, a toast
     * is shown and the camera is not started; otherwise the capture result arrives in
     * takePictureLauncher.
     */
    private void openCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Toast.makeText(requireContext(), getString(R.string.generic_message_error), Toast.LENGTH_LONG).show();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    Uri photoURI = FileProvider.getUriForFile(requireContext(), "com.belbevan.apps.provider.fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    takePictureLauncher.launch(takePictureIntent, null);
                }
            }
        }
        catch (ActivityNotFoundException error) {
            Toast.makeText(requireContext(), getString(R.string.fragment_image_picker_camera_app_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prefers ACTION_PICK on the media store images; if nothing resolves it, the method silently
     * does nothing. The document picker is used only when launching throws
     * ActivityNotFoundException, and its result goes to pickDocumentLauncher, which also takes a
     * persistable grant.
     */
    private void pickImage() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            if (pickIntent.resolveActivity(getContext().getPackageManager()) != null) {
                pickImageLauncher.launch(pickIntent, null);
            }
        }
        catch (ActivityNotFoundException error) {
            try {
                final Context context = requireContext();
                if (context != null) {
                    Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    pickIntent.setType("image/*");
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickDocumentLauncher.launch(pickIntent, null);
                }
            }
            catch (ActivityNotFoundException innerError) {
                Toast.makeText(requireContext(), getString(R.string.fragment_image_picker_open_document_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Side effect: sets currentPhotoPath, which must happen before the camera launches.
     * createTempFile inserts random digits between prefix and suffix, so names stay unique even if
     * generateImageName repeats; if the directory cannot be made, it throws IOException, which
     * openCamera reports.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        final String picturesPath = FileUtils.getPicturesDirectory(requireActivity());
        final File storageDir = new File(picturesPath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        final File image = File.createTempFile(
                FileUtils.generateImageName(),  // prefix
                ".jpg",         // suffix
                storageDir      // directory
        );
        // Save a file: path for using again
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Only the host activity is checked; a parent fragment implementing the interface
            // would not satisfy it. A mismatch is rethrown with a message naming the context.
            listener = (ImagePickerListener) context;
        }
        catch (ClassCastException error) {
            throw new ClassCastException(getContext().toString() + " must implement ImagePickerListener");
        }
    }

    /**
     * One callback per launcher: document picker, media picker and camera. Only onImageCaptured
     * also gets a file path, and the media picker's URI may be null.
     */
    public interface ImagePickerListener {
        void onDocumentPicked(final ImagePickerFragment pickerFragment, final Uri imagePath, final int imageIndex);
        void onImagePicked(final ImagePickerFragment pickerFragment, final Uri imageUri, final int imageIndex);
        void onImageCaptured(final ImagePickerFragment pickerFragment, final Uri imageUri, final String imagePath, final int imageIndex);
    }
}
