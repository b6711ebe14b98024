/*
 * Full-screen dialog for editing a dua's text and sending it to the server. onCreateView creates
 * the local database and the progress dialog, fills the text field from duaItem and keeps a
 * character counter in sync. duaItem must therefore be set before the view is created. Save first
 * checks the network and that the text is not empty, then asks for a yes/no confirmation. It then
 * shows the progress dialog and queues a DuaUpdateRequest. That request and its listeners read
 * this fragment's public fields and dismiss the progress dialog.
 */
package app.dua3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppUtils;
import app.syvetia.DuaRequestFragment;
import app.homebox.DuaDatabase;
import app.model.Dua;

public class EditDuaFragment extends DialogFragment implements View.OnClickListener

{
    public EditText descriptionInput;
    public DuaDatabase database;
    public TextView countLabel;
    public Dua duaItem;
    /**
     * Optional; when non-null it is asked to resync after a successful update.
     */
    public DuaRequestFragment saveListener;
    public ProgressDialog progressDialog;

    public  void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);

    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rlSave:
                if (AppUtils.isNetworkAvailable(getContext()))
                {
                    // An empty description is ignored silently: no confirmation is shown and no
                    // request is sent.
                    if (descriptionInput.getText().length() > 0) {


                        AppUtils.createDialog(getContext(), getString(R.string.app_name), getString(R.string.dua_edit_message), getString(R.string.yes), getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        // The progress dialog is shown before the request is
                                        // queued. The response and error listeners dismiss it.
                                        final ProgressDialog progressDialogs = progressDialog;
                                        progressDialogs.show();
                                        // The fragment itself goes to the request and both
                                        // listeners. Its fields are read when the form is sent and
                                        // again when the reply arrives.
                                        AppUtils.addToRequestQueue(new DuaUpdateRequest(EditDuaFragment.this, new DuaUpdateResponseListener(EditDuaFragment.this), new DuaUpdateErrorListener(EditDuaFragment.this)), getContext());
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                else
                {
                    // Without network only a notice with one dismissing button is shown; nothing
                    // is sent.
                    AppUtils.createSingleButtonDialog(getContext(), getContext().getString(R.string.app_name),getContext().getString(R.string.check_net), getContext().getString(R.string.ok), new DismissClickListener()).show();

                }




                break;
            case R.id.rlClose:
                // Closing discards any edits, because nothing is saved locally before the server
                // confirms.
                dismiss();
                break;
        }



    }
    public void onCreate(Bundle bundle)
    {



        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {



        Context context = getContext();
        database = new DuaDatabase(context);
        progressDialog = AppUtils.createProgressDialog(context);



        View view = layoutInflater.inflate(R.layout.dialog_edit_dua_layout, viewGroup, false);
        ((RelativeLayout)view.findViewById(R.id.rlSave)).setOnClickListener(this);
        ((RelativeLayout)view.findViewById(R.id.rlClose)).setOnClickListener(this);

        countLabel = (TextView)view.findViewById(R.id.lblNumberOfCount);
        // The counter starts at 0 of the displayed 200-character limit, and afterTextChanged
        // updates it.
        countLabel.setText("0/" + 200);
        descriptionInput = (EditText)view.findViewById(R.id.txtDescription);

        descriptionInput.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                EditDuaFragment editdua = EditDuaFragment.this;
                editdua.countLabel.setText((new StringBuilder()).append(
                        editdua.descriptionInput.getText().length()).
                        append("/").append(200).toString());

            }
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {}
            public void onTextChanged(CharSequence s, int i, int j, int k) {}
        });
        // setText triggers the watcher, so the counter shows the existing length, e.g. 45/200 for
        // a 45-character dua. The cursor is then placed at the end.
        descriptionInput.setText(duaItem.description);
        descriptionInput.setSelection(duaItem.description.length());
        // A click that reaches the root view, outside the child controls, closes the dialog.
        view.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View view)
            {
                dismiss();
            }
        });
        return view;



    }


    public void onStart()



    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Stretches the window to full screen and removes the default background, so only the
            // inflated layout is drawn.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
    }



}
