package app.host;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the app's fragments (BaseFragment): every screen is one, so a fragment
 * can always reach its screen as an AppContext.
 */
public class AppContext extends AppCompatActivity {
}
