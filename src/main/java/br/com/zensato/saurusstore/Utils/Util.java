/*
 * Provides two static helpers. One shows a modal password prompt and reports the outcome through a
 * callback. The other turns a list of installed applications into
 * "versionCode;versionName;packageName" strings for those that can be launched. The prompt is
 * asynchronous: SolicitaSenhaSync returns as soon as the dialog is shown, and the result arrives
 * later via CallBackEvent.CallMetodo, with code 0 for a match and 1 for a mismatch or cancel.
 */
package br.com.zensato.saurusstore.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.com.zensato.saurusframework.CallBackEvent;
import br.com.zensato.saurusframework.Sons;
import br.com.zensato.saurusstore.R;

import java.util.ArrayList;
import java.util.List;

public class Util {

        /**
         * The context must be an Activity, because each button handler casts it to Activity before
         * invoking the callback.
         */
        public static void SolicitaSenhaSync(Context xContext, CallBackEvent xCallBack)
        {
            Sons xSons = new Sons(xContext);
            xSons.PlaySongBotao();

            AlertDialog.Builder xAlertDialogBuilder = new AlertDialog.Builder(xContext, R.style.AlertDialogCustom);
            // Together with setCanceledOnTouchOutside(false) below, neither the back key nor a
            // touch outside dismisses the dialog. That leaves the two buttons, both of which
            // invoke the callback, as the ways out.
            xAlertDialogBuilder.setCancelable(false);
            xAlertDialogBuilder.setTitle("Senha Técnica (Sync): ");
            final EditText editText = new EditText(xContext);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            xAlertDialogBuilder.setView(editText);
            xAlertDialogBuilder.setPositiveButton("OK", (dialog, id) -> {
                // The entered text is compared with the framework's sync password. In every
                // outcome the raw Editable is passed as the last callback argument.
                if (editText.getText().toString().equals(br.com.zensato.saurusframework.Util.Senhas.SenhaSync()))
                    xCallBack.CallMetodo((Activity)xContext, 0, "Senha validada com Sucesso.", editText.getText());
                else
                    xCallBack.CallMetodo((Activity)xContext, 1, "Senha inválida.", editText.getText());
            });
            xAlertDialogBuilder.setNegativeButton("Cancelar", (dialog, id) -> {
                xCallBack.CallMetodo((Activity)xContext, 1, "Cancelado.", editText.getText());
                dialog.cancel();
            });

            AlertDialog xAlertDialog = xAlertDialogBuilder.create();
            // The window exists only after create(), so the soft keyboard mode is set here to open
            // the keyboard together with the dialog.
            xAlertDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            xAlertDialog.setCanceledOnTouchOutside(false);
            xAlertDialog.show();
            editText.requestFocus();
        }

        private static final int PERMISSION_REQUEST_CODE = 1;

        public static List<String> Registro_RetornaAplicativos(List<ApplicationInfo> pApp, Context ctx)
        {
            ArrayList<String> lista = new ArrayList<>();
            PackageManager pm = ctx.getPackageManager();

            // For example, an app with versionCode 5 and versionName "2.1" yields
            // "5;2.1;com.example.app". A null versionName would appear as the text "null".
            for (ApplicationInfo info : pApp) {
                try {
                    // Packages with no launcher entry return a null intent and are skipped.
                    if (pm.getLaunchIntentForPackage(info.packageName) != null) {
                        PackageInfo pInfo = pm.getPackageInfo(info.packageName, 0);
                        lista.add(pInfo.versionCode + ";" + pInfo.versionName + ";" + info.packageName);
                    }
                } catch (Exception e) {
                    // A failure for one package, such as NameNotFoundException if it was removed
                    // meanwhile, is logged, and only that package is left out of the list.
                    e.printStackTrace();
                }
            }

            return lista;
        }
}
