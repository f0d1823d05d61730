/*
 * Wraps SOAP calls to the web service through ksoap2. Url pairs a method name with the endpoint
 * and derives the namespace, action and SOAPAction from it; RetornarMensagem builds the request
 * from name-value pairs, and ExecutaWs sends it as SOAP 1.1 and unpacks the answer into a
 * Comunicacao holding a status number, a text and the method's result.
 */
package br.com.zensato.saurusws;

import android.util.Pair;

import br.com.zensato.saurusframework.Converte;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebService {

    public static class Url {
        private static final String xNamespace = "http://saurus.net.br/";
        private final String xMetodo;
        private final String xUrl;

        private Url(String xMetodo, String xUrl) {
            this.xMetodo = xMetodo;
            this.xUrl = xUrl;
        }

        // Endereço do WS master: configuração "saurusws.master", por padrão esta máquina
        public static Url retWsMaster(String xMetodo) {
            return new Url(xMetodo, System.getProperty("saurusws.master", "http://127.0.0.1:8095/wsMaster.asmx"));
        }

        public String getNamespace() { return xNamespace; }

        public String getAction() { return xMetodo; }

        public String getSoap() { return xNamespace + xMetodo; }

        public String getUrl() { return xUrl; }
    }

    public static class Comunicacao {
        private int retNumero;
        private String retTexto;
        private String retMetodo;

        public static SoapObject RetornarMensagem(String xNamespace, String xMetodo, List<Pair<String, String>> xParametros) {
            SoapObject request = new SoapObject(xNamespace, xMetodo);
            // Parameters are added in list order; a repeated name becomes a second property rather
            // than replacing the first.
            for (Pair<String, String> xParametro : xParametros) {
                request.addProperty(xParametro.first, xParametro.second);
            }
            return request;
        }

        // A resposta traz xRetNumero (0 ok, 1 erro), xRetTexto e o retorno do método em <metodo>Result
        public static Comunicacao ExecutaWs(String xSoapAction, String xUrl, SoapObject request) throws Exception {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // The call blocks on the network, so it must not run on Android's main thread, which
            // rejects network access.
            new HttpTransportSE(xUrl).call(xSoapAction, envelope);

            SoapObject resposta = (SoapObject) envelope.bodyIn;
            // For a request named "retListaAplicativos" the result is read from
            // "retListaAplicativosResult"; when that element is absent retMetodo stays null, while
            // xRetNumero and xRetTexto are read without such a check.
            String xResult = request.getName() + "Result";
            Comunicacao retorno = new Comunicacao();
            retorno.retNumero = Converte.CInt(resposta.getPropertyAsString("xRetNumero"));
            retorno.retTexto = resposta.getPropertyAsString("xRetTexto");
            retorno.retMetodo = resposta.hasProperty(xResult) ? resposta.getPropertyAsString(xResult) : null;
            return retorno;
        }

        public int getRetNumero() { return retNumero; }

        public String getRetTexto() { return retTexto; }

        public String getRetMetodo() { return retMetodo; }
    }
}
