/*
 * Holds one entry of the remote app list, and Parse turns a JSON array text into a list of them in
 * array order.
 */
package br.com.zensato.saurusstore.Models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Aplicativo {
    public String id;
    public String titulo;
    public String descricao;
    public String imagem;
    public String apk;
    public String tags;

    public static List<Aplicativo> Parse(String xJson) throws JSONException {
        JSONArray xArray = new JSONArray(xJson);
        List<Aplicativo> lista = new ArrayList<>();
        for (int i = 0; i < xArray.length(); i++) {
            JSONObject xObj = xArray.getJSONObject(i);
            Aplicativo xApp = new Aplicativo();
            // id and apk use getString, so an entry missing either throws JSONException and the
            // whole parse fails; the other fields use optString, which gives an empty string when
            // absent.
            xApp.id = xObj.getString("id");
            xApp.titulo = xObj.optString("titulo");
            xApp.descricao = xObj.optString("descricao");
            xApp.imagem = xObj.optString("imagem");
            xApp.apk = xObj.getString("apk");
            xApp.tags = xObj.optString("tags");
            lista.add(xApp);
        }
        return lista;
    }
}
