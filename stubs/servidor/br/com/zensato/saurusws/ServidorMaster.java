/*
 * Serves two kinds of request over HTTP on 127.0.0.1. A GET under /arquivos/ returns the named
 * file from the arquivos folder. Any other method is parsed as a SOAP call: retListaAplicativos
 * returns the store's catalog JSON from the catalogos folder, gzipped and Base64-encoded, with
 * {servidor} replaced by this server's host and port. Any other SOAP method gets a soap:Fault with
 * status 500, and an empty or unknown StoreName gets xRetNumero 1 with no result element.
 */
package br.com.zensato.saurusws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's master web service and its file server, on 127.0.0.1 (the real ones can't be
 * had here). POST: the SOAP 1.1 method retListaAplicativos answers xRetNumero 0 and, in
 * retListaAplicativosResult, the catalog of the store named in xXMLParametros (catalogos/STORE.json, with
 * {servidor} replaced by this server's address) as Base64 of gzip; an unknown store gets 1 and a text.
 * GET /arquivos/NAME serves the APK and icon files that the catalogs name.
 * Runs by itself: java stubs/servidor/br/com/zensato/saurusws/ServidorMaster.java [port] (default 8095).
 */
public class ServidorMaster {
    private final HttpServer server;
    private final Path pasta;

    public ServidorMaster(int porta, Path pasta) throws IOException {
        this.pasta = pasta;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/", this::atender);
        server.start();
    }

    public String getEndereco() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void parar() {
        server.stop(0);
    }

    private void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        if ("GET".equals(troca.getRequestMethod())) {
            Path arquivo = pasta.resolve("arquivos").resolve(caminho.substring(caminho.lastIndexOf('/') + 1));
            if (caminho.startsWith("/arquivos/") && Files.isRegularFile(arquivo)) {
                responder(troca, 200, "application/octet-stream", Files.readAllBytes(arquivo));
            } else {
                responder(troca, 404, "text/plain", "Arquivo não encontrado".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Element pedido;
        try {
            DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
            fabrica.setNamespaceAware(true);
            pedido = (Element) fabrica.newDocumentBuilder().parse(troca.getRequestBody())
                    .getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
        } catch (Exception e) {
            responder(troca, 400, "text/plain", ("Pedido SOAP inválido: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String metodo = pedido.getLocalName();
        String corpo;
        if (!"retListaAplicativos".equals(metodo)) {
            corpo = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Método desconhecido: " + metodo
                    + "</faultstring></soap:Fault>";
        } else {
            Matcher m = Pattern.compile("<StoreName>(.*?)</StoreName>")
                    .matcher(pedido.getElementsByTagNameNS("*", "xXMLParametros").item(0).getTextContent());
            String loja = m.find() ? m.group(1) : "";
            Path catalogo = pasta.resolve("catalogos").resolve(loja + ".json");
            if (loja.isEmpty() || !Files.isRegularFile(catalogo)) {
                corpo = resposta(1, "Loja não encontrada: " + loja, null);
            } else {
                String json = Files.readString(catalogo).replace("{servidor}", getEndereco());
                corpo = resposta(0, "Aplicativos da loja " + loja, compactar(json));
            }
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + corpo + "</soap:Body></soap:Envelope>";
        responder(troca, corpo.startsWith("<soap:Fault>") ? 500 : 200, "text/xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private static String resposta(int numero, String texto, String resultado) {
        return "<retListaAplicativosResponse xmlns=\"http://saurus.net.br/\">"
                + (resultado == null ? "" : "<retListaAplicativosResult>" + resultado + "</retListaAplicativosResult>")
                + "<xRetNumero>" + numero + "</xRetNumero><xRetTexto>" + texto + "</xRetTexto></retListaAplicativosResponse>";
    }

    private static String compactar(String texto) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(saida)) {
            gzip.write(texto.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(saida.toByteArray());
    }

    private static void responder(HttpExchange troca, int status, String tipo, byte[] dados) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(status, dados.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(dados);
        }
    }

    public static void main(String[] args) throws IOException {
        ServidorMaster servidor = new ServidorMaster(args.length > 0 ? Integer.parseInt(args[0]) : 8095, Paths.get("stubs/servidor"));
        System.out.println("ServidorMaster em http://" + servidor.getEndereco() + "/wsMaster.asmx");
    }
}
