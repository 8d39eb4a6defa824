/*
 * The version is kept in the fragment's arguments rather than in a field, so a fragment rebuilt
 * through the no-argument constructor still has it. showVersion copies it into the views only when
 * both the data and the views exist. It is called from setVersionEntity and from onCreateView, so
 * the data and the view can arrive in either order. update opens the download address, or shows it
 * in a toast when no app can open it, and closes the dialog in every case.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonres.R;

/**
 * Tells of a newer version: its name and notes; "update" opens its download address.
 */
public class PublicVersionUpdateDialog extends DialogFragment {
    /**
     * The key under which the VersionEntity is serialized into the arguments bundle.
     */
    private static final String ARG_VERSION = "version";

    private TextView mTvVersionName;
    private TextView mTvContent;

    /**
     * Fragments are recreated by the system through a public no-argument constructor; the version
     * then comes back from the saved arguments.
     */
    public PublicVersionUpdateDialog() {
    }

    public PublicVersionUpdateDialog(VersionEntity versionEntity) {
        setVersionEntity(versionEntity);
    }

    /**
     * Shown at once when the dialog is open, else on the next show.
     */
    public void setVersionEntity(VersionEntity versionEntity) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_VERSION, versionEntity);
        // setArguments throws once the fragment's state is saved, so in that case the existing
        // bundle is changed in place. If there is no bundle at that point, the new version is not
        // stored.
        if (!isStateSaved()) {
            setArguments(args);
        } else if (getArguments() != null) {
            getArguments().putSerializable(ARG_VERSION, versionEntity);
        }
        showVersion();
    }

    private VersionEntity getVersionEntity() {
        // Null when the fragment has no arguments or the bundle holds no version.
        return getArguments() == null ? null : (VersionEntity) getArguments().getSerializable(ARG_VERSION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_dialog_version_update, container, false);
        mTvVersionName = view.findViewById(R.id.tv_version_name);
        mTvContent = view.findViewById(R.id.tv_content);
        // Cancel only closes the dialog; it does not record that this version was dismissed.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_update).setOnClickListener(v -> update());
        showVersion();
        return view;
    }

    private void showVersion() {
        VersionEntity entity = getVersionEntity();
        // Not shown (a closed dialog keeps its old views): the next onCreateView shows the data.
        if (mTvVersionName == null || !isAdded() || entity == null) {
            return;
        }
        // The public_version_title format string gets the version name as its argument.
        mTvVersionName.setText(getString(R.string.public_version_title, entity.getVersionName()));
        mTvContent.setText(entity.getContent());
    }

    private void update() {
        VersionEntity entity = getVersionEntity();
        // With no address there is nothing to open, so "update" just closes the dialog.
        if (entity == null || TextUtils.isEmpty(entity.getDownloadUrl())) {
            dismiss();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the address; the toast shows the address
            // instead, so it is still visible.
            ToastUtils.showShort(entity.getDownloadUrl());
        }
        // Reached both after the intent starts and after the toast, so the dialog never stays open
        // after "update".
        dismiss();
    }
}
