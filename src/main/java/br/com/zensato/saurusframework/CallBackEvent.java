/*
 * Lets a subclass's Metodo be triggered from any thread: CallMetodo posts that call onto the given
 * activity's UI thread.
 */
package br.com.zensato.saurusframework;

import android.app.Activity;

public abstract class CallBackEvent {


    public <T> void CallMetodo(Activity context, final int nivelInfo, final String valor, final T objeto){
        context.runOnUiThread(() -> Metodo(nivelInfo, valor, objeto));
    }

    public abstract <T> void Metodo(int nivelInfo, String valor, T objeto);
}
