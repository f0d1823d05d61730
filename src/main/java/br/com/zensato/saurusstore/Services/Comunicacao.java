/*
 * Runs a background SOAP query that asks for the applications offered to this device and reports
 * progress and the result through a CallBackEvents. doInBackground posts status text, calls
 * retRetornaVersoes to build and send the request, and then either forwards the server's code and
 * text alone or first turns the returned payload into a list of Aplicativo. Any exception along
 * the way is reported as code 1 with an error message.
 */
package br.com.zensato.saurusstore.Services;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;

import br.com.zensato.saurusframework.CallBackEvents;
import br.com.zensato.saurusframework.Converte;
import br.com.zensato.saurusframework.Util;
import br.com.zensato.saurusstore.Models.Aplicativo;
import br.com.zensato.saurusws.WebService;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Comunicacao {

    public static class RetVersoes extends AsyncTask<String, Void, Void> {
        CallBackEvents xCallBack;
        Context xContext;
        WebService.Url xUrl;
        public RetVersoes(Context xContext, WebService.Url xUrl, CallBackEvents xCallBack) {
            this.xContext = xContext;
            this.xUrl = xUrl;
            this.xCallBack = xCallBack;
        }

        /**
         * The two parameters go in this order: the store and device XML, then the password from
         * Util. The request is built from the url's namespace and action and sent to its soap and
         * url values.
         */
        public WebService.Comunicacao retRetornaVersoes(WebService.Url url) throws Exception {
            List<Pair<String, String>> list = new ArrayList<>();
            list.add(new Pair<>("xXMLParametros", getXmlLoja()));
            list.add(new Pair<>("xSenha", Util.Senhas.SenhaWebService("", 0)));

            SoapObject request = WebService.Comunicacao.RetornarMensagem(url.getNamespace(), url.getAction(), list);
            return WebService.Comunicacao.ExecutaWs(url.getSoap(), url.getUrl(), request);
        }

        @Override
        protected Void doInBackground(String... strings) {
            try
            {

                xCallBack.EnviarMensagemTela(0, "Procurando Atualizações", null);
                // Each status message is followed by a 200 ms pause, so a successful run takes at
                // least 400 ms before Concluido.
                Thread.sleep(200);

                WebService.Comunicacao retorno = retRetornaVersoes(xUrl);

                xCallBack.EnviarMensagemTela(0, "Aplicativos Recebidos", null);
                Thread.sleep(200);

                // A code of 1 or a null payload skips parsing, so the callback gets the server
                // text with a null list.
                if (retorno.getRetNumero() == 1 || retorno.getRetMetodo() == null)
                {
                    xCallBack.Concluido(retorno.getRetNumero(), retorno.getRetTexto(), null);
                }
                else
                {
                    // The payload string becomes bytes, is decompressed and is then parsed. A
                    // failure in any of these steps falls through to the catch below.
                    List<Aplicativo> lista = Aplicativo.Parse(Converte.CUnZip(Converte.CByte(retorno.getRetMetodo())));
                    xCallBack.Concluido(retorno.getRetNumero(), retorno.getRetTexto(), lista);
                }
            }
            catch (Exception e)
            {
                // Every exception, whether from the network call, the pauses or parsing, is
                // reported as code 1 with its message appended and no list.
                xCallBack.Concluido(1, "Erro ao consultar a licença de uso. Detalhe: " + e.getMessage(), null);
            }

            return null;
        }

        /**
         * Builds the integration XML by appending a fixed store name and the device model reported
         * by Build.MODEL.
         */
        private String getXmlLoja() {
            StringBuilder builder = new StringBuilder();
            builder.append("<xmlIntegracao>");
            builder.append("<StoreName>padraosaurus</StoreName>");
            builder.append("<Dispositivo>").append(Build.MODEL).append("</Dispositivo>");
            builder.append("</xmlIntegracao>");
            return builder.toString();
        }
    }
}
