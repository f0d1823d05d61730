/*
 * Subclasses implement EnviarMensagemTela and Concluido; each matching Call method posts its call,
 * with the same level, text and object arguments, onto the given activity's UI thread, so worker
 * threads can use them.
 */
package br.com.zensato.saurusframework;

import android.app.Activity;

public abstract class CallBackEvents {

    public <T> void CallEnviarMensagemTela(Activity context, final int nivelInfo, final String valor, final T objeto){
        context.runOnUiThread(() -> EnviarMensagemTela(nivelInfo, valor, objeto));
    }

    public <T> void CallConcluido(Activity context, final int nivelInfo, final String valor, final T objeto){
        context.runOnUiThread(() -> Concluido(nivelInfo, valor, objeto));
    }

    public abstract <T> void Concluido(int nivelInfo, String valor, T objeto);

    public abstract <T> void EnviarMensagemTela(int nivelInfo, String valor, T objeto);
}
