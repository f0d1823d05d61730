/*
 * Abstract base screen whose static fields hold state shared by every screen: the screen last
 * created or resumed, one progress dialog, the current toast and one Sons instance. onCreate
 * stores the bundle and binds that shared state to the new screen, and only then calls the
 * subclass's InicializarTela. onResume rebinds the state, so a screen returned to through back
 * navigation becomes the target again. The toast, loading and keyboard-hiding helpers act on the
 * shared screen rather than necessarily on the caller. Most of them post their work to the UI
 * thread, so background code can call them.
 */
package br.com.zensato.saurusframework;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.List;

public abstract class ZensatoActivity extends AppCompatActivity {

    /**
     * Selects the slide animation pair that AbrirActivity applies after starting the next screen.
     * Nenhuma leaves the default transition in place.
     */
    public enum TpTransicaoTela {
        Direita,
        Esquerda,
        Nenhuma
    }

    public static Sons Sons;
    public static Bundle savedInstance;
    /**
     * Set by InicializaActivity and used as the context for toasts, a recreated progress dialog
     * and keyboard hiding.
     */
    public static ZensatoActivity UltimaTela;
    public static ProgressDialog ProgressApp;
    private static Toast xToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZensatoActivity.savedInstance = savedInstanceState;
        super.onCreate(savedInstanceState);
        InicializaActivity();
        InicializarTela();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InicializaActivity();
    }

    public abstract void InicializarTela();

    /**
     * Only when the screen changes does a fresh ProgressDialog bound to this screen replace the
     * old one. The toast reference is dropped at the same time, so a later cancel cannot target
     * the previous screen's toast. Sons is built once, with the first screen as its context, and
     * then reused.
     */
    public void InicializaActivity(){
        if(UltimaTela != this) {
            ZensatoActivity.ProgressApp = new ProgressDialog(this);
            xToast = null;
            ZensatoActivity.UltimaTela = this;
        }
        if(ZensatoActivity.Sons == null) ZensatoActivity.Sons = new Sons(this);
    }

    /**
     * Width and Height are in dp and converted with the display density, so 300 dp at density 2.0
     * is 600 px. Zero or a negative value means MATCH_PARENT for that side.
     */
    public void ShowDialog(Dialog dialog, int Width, int Height){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        if(Width <= 0) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        else{
            params.width = (int)(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, Width, getResources().getDisplayMetrics() ));
        }

        if(Height <= 0) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        else {
            params.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Height, getResources().getDisplayMetrics()));
        }

        dialog.getWindow().setAttributes(params);
    }

    public void MakeToast(final String Mensagem, final boolean longo) {
        // An empty message is ignored, and a null one throws here before anything is posted.
        if(Mensagem.length() == 0) return;
        runOnUiThread(() -> {
            // Cancelling the previous toast keeps only the newest message visible instead of
            // queuing it behind earlier ones.
            if (xToast != null) {
                xToast.cancel();
            }
            xToast = Toast.makeText(UltimaTela, Mensagem, longo ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            xToast.show();
        });
    }

    public void LoadingMessage(final String Mensagem) {
        runOnUiThread(() -> {
            try {
                if(ZensatoActivity.ProgressApp == null){
                    ZensatoActivity.ProgressApp = new ProgressDialog(ZensatoActivity.UltimaTela);
                }
                try {
                    ZensatoActivity.ProgressApp.setMessage(Mensagem);
                    ZensatoActivity.ProgressApp.setCanceledOnTouchOutside(false);
                    // Neither back nor an outside touch closes it, so it stays until HideLoading
                    // runs.
                    ZensatoActivity.ProgressApp.setCancelable(false);
                    ZensatoActivity.ProgressApp.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void HideLoading(){
        runOnUiThread(() -> {
            if(ZensatoActivity.ProgressApp == null) return;
            try {
                // This already runs on the UI thread, so the inner post dismisses the dialog
                // straight away. Any failure is discarded.
                ZensatoActivity.UltimaTela.runOnUiThread(() -> ZensatoActivity.ProgressApp.dismiss());
            } catch (Exception ignored) { }
        });
    }

    public void AbrirActivity (final Class<?> aActivity, final TpTransicaoTela transEffects, final int oResult, final List<Pair<String, Serializable>> oExtras){
        runOnUiThread(() -> {
            final Intent oInt = new Intent(getApplicationContext(), aActivity);
            if(oExtras != null) {
                for (Pair<String, Serializable> pair : oExtras) {
                    oInt.putExtra(pair.first, pair.second);
                }
            }
            // A request code of 0 starts the new screen and finishes this one, so this screen
            // leaves the back stack and gets no result. Any other code keeps this screen and waits
            // for onActivityResult.
            if(oResult == 0) {
                startActivity(oInt);
                finish();
            } else{
                startActivityForResult(oInt, oResult);
            }
            // The transition is applied last because it must follow the start and finish calls it
            // animates.
            switch (transEffects) {
                case Nenhuma:
                    break;
                case Direita:
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    break;
                case Esquerda:
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;
            }
        });
    }

    public void ShowTeclado(EditText text){
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so calling this while the keyboard is already up hides it.
        inputMgr.toggleSoftInputFromWindow(text.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    public void EsconderTeclado(){
        // Uses the focused view of UltimaTela, not of this instance. With no focused view, nothing
        // happens.
        if (UltimaTela.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) UltimaTela.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(UltimaTela.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
