package androidx.credentials.playservices;

import dramerex.jy3;

import app.messaging.i1_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import app.backup.CloudBackup;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionRunnable;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.ViewFactory;
import com.Melletix.v2.DailyCardActivity;
import com.Mirefen.v2.PriceFetcher;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.utils.BookViewQuran.ListenerR;
import com.utils.JumpToPageDialog;

import app.daily.CardLoader;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.chromium.net.impl.i_2;
import org.chromium.net.impl.j_2;

import app.settings3.HijriAdjustSheet;

import app.quran.ui.ActivityCallback;

import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;

import vn.d0_2;
import vn.j0_2;
import vn.z_2;

public final class s_2 implements OnFailureListener, DailyCardActivity.DaySelectedListener,
        ViewFactory.OnPillClickListener, HijriAdjustSheet.AdjustCallback,
        PriceFetcher.PriceCallback, ZakatStepsActivity.ValueListener,
        ActivityResultCallback<ActivityResult>, CloudBackup.ResultCallback, JumpToPageDialog.OnDismissListener,
        j_2.a_2 {

    public final Object target;

    @Override
    public void onPillClick(int position) {
        EventsV2Activity host = (EventsV2Activity) target;
        host.tab = position;
        host.renderContent();
    }

    @Override
    public void onOptionSelected(int chosenKind) {
        DailyCardActivity host = (DailyCardActivity) target;
        // Picking the kind already shown is ignored, so it does not trigger a reload.
        if (chosenKind == host.kind) return;
        host.source = "history";
        host.kind = chosenKind;
        host.executor.execute(new CardLoader(host, false, chosenKind, null));
    }

    @Override
    public void onPricesUpdated(boolean usingLive) {
        ZakatChoicesActivity activity = (ZakatChoicesActivity) target;
        if (usingLive) {
            activity.buildContent();
        }
    }

    @Override
    public void onActivityResult(ActivityResult res) {
        ImportExportPage self = (ImportExportPage) target;
        int code = res.getResultCode();
        Intent data = res.getData();
        // A cancelled pick, or a result without an Intent or a Uri, does nothing.
        if (code != Activity.RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        // The busy flag blocks a second import while one is running. a_2.showSavedDialog clears
        // it.
        if (self.busy) return;
        self.busy = true;
        Context appContext = self.activity.getApplicationContext();
        ImportExportPage.executor.execute(
                new jy3(4, appContext, self, uri));
    }

    @Override
    public void onResult(CloudBackup.CloudInfo info) {
        SettingsPanel host = (SettingsPanel) target;
        // isLoaded is cleared before the activity check, so it is reset even when the activity is
        // finishing.
        host.isLoaded = false;
        Activity act = host.activity;
        if (act.isFinishing() || act.isDestroyed()) return;
        host.cloudBackupInfo = info;
        host.backupCheckFailed = (info == null);
        if (host.currentSection == 4) host.refreshOnResume();
        // A null info shows a no-connection toast. Otherwise the restore prompt appears only while
        // section 4 is showing.
        if (info == null) {
            Toast.makeText(act, R.string.acc_no_connection, Toast.LENGTH_SHORT).show();
        } else if (host.currentSection == 4) {
            host.confirmRestore();
        }
    }

    @Override
    public void onAdjusted() {
        ((HijriCalendarRenderer) target).refresh();
    }

    @Override
    public void onValueChanged(double v) {
        ((ZakatStepsActivity) target).form.debtAmount = v;
    }

    @Override
    public void onDismissed() {
        ListenerR host = (ListenerR) target;
        new Handler().postDelayed(new ActivityCallback(host, 11), 500);
    }

    @Override
    public void onFailure(Exception e) {
        HiddenActivity.$r8$lambda$VEpGZ_lRc13jsiB_O5ww6UDWZp4((HiddenActivity) target, e);
    }

    @Override
    public void run() throws IOException {
        i_2 req = (i_2) target;
        // When f holds 8, the method returns without opening any connection.
        if (req.f.get() == 8) {
            return;
        }
        URL url = new URL(req.m);
        // Any earlier connection on this request is disconnected before a new one replaces it.
        if (req.q != null) {
            req.q.disconnect();
            req.q = null;
        }
        // A v of -1 means no network binding. Any other value must match the handle of a current
        // network exactly, or d0_2 is thrown.
        boolean bindToBoundNetwork = req.v != -1;
        if (bindToBoundNetwork) {
            ConnectivityManager cm = (ConnectivityManager) req.s.g.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network targetNetwork = null;
            for (Network nw : cm.getAllNetworks()) {
                if (nw.getNetworkHandle() == req.v) {
                    targetNetwork = nw;
                    break;
                }
            }
            if (targetNetwork == null) {
                throw new d0_2();
            }
            req.q = (HttpURLConnection) targetNetwork.openConnection(url);
        } else {
            req.q = (HttpURLConnection) url.openConnection();
        }
        // Redirect responses come back to this request instead of being followed by
        // HttpURLConnection.
        req.q.setInstanceFollowRedirects(false);
        // The default User-Agent from c is added only when the caller set none, so the caller's
        // value wins.
        if (!req.d.containsKey("User-Agent")) {
            req.d.put("User-Agent", req.c);
        }
        for (Map.Entry header : (Set<Map.Entry>) req.d.entrySet()) {
            req.q.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        // The method is set after the headers and before the connection is opened, since it cannot
        // be changed once connected.
        req.q.setRequestMethod(req.i);
        j0_2 upload = req.j;
        if (upload != null) {
            i_2.c_2 writer = req.new c_2(req.k, req.b, req.q, upload);
            req.r = writer;
            // last is true only when e holds exactly one entry.
            boolean last = (req.e.size() == 1);
            writer.b(new z_2(writer, last), "start");
        } else {
            // l goes from 10 to 13 around connect(), so a failure inside connect() leaves 10.
            req.l = 10;
            req.q.connect();
            req.l = 13;
            req.d(new ActionRunnable(5, req,
                    new i1_2(req)), "fireGetHeaders");
        }
    }

    public s_2(Object obj) {
        this.target = obj;
    }
}
