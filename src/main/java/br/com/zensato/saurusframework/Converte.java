/*
 * Lenient conversions from loosely typed values (objects, strings, bytes, ints) to Java types.
 * Most failures return a default such as "", 0, 0.0, false, null or an empty array instead of
 * throwing. The numeric parsers strip percent signs, "x" and a currency prefix, accept comma
 * decimals, and round to four places through CDecimal. CZip and CUnZip are a pair: CZip gzips
 * UTF-8 text and Base64-encodes it without line breaks, and CUnZip reverses both steps.
 */
package br.com.zensato.saurusframework;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Converte {

    private static String charsetName = "UTF-8";

    public static String CString(Object variavel){
        if(variavel == null){
            return "";
        }

        try {
            return String.valueOf(variavel);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Truncates to tamanho characters; when the text is shorter or tamanho is negative, substring
     * throws and the whole text is returned, so "abc" with 5 gives "abc".
     */
    public static String CString(Object variavel, int tamanho){
        try {
            return CString(variavel).substring(0, tamanho);
        }catch (Exception e){
            return CString(variavel);
        }
    }

    public static int CInt(Object variavel){
        try {
            return CInt(CString(variavel));
        }catch (Exception e){
            return 0;
        }
    }

    public static int CInt(String variavel){
        try {
            // Only "%" and lowercase "x" are removed, so "15%" gives 15 and "3x" gives 3, while
            // null, empty or decimal text like "1.5" gives 0.
            return Integer.parseInt(variavel.replace("%", "").replace("x", "").trim());
        }catch (Exception e){
            return 0;
        }
    }

    public static double CDouble(Object variavel){
        try {
            return CDouble(CString(variavel).replace("R$ ","").replace("%", "").replace("x", "").trim());
        }catch (Exception e){
            return 0.0;
        }
    }

    public static double CDouble(String variavel){
        try {
            // A comma marks Brazilian-style text, so dots are dropped as thousands separators:
            // "1.234,56" becomes 1234.56. Without a comma, the dot is the decimal point.
            if(variavel.contains(",")){
                return CDecimal(Double.parseDouble(variavel.replace(".", "").replace(",", ".")),4);
            }else{
                return CDecimal(Double.parseDouble(variavel),4);
            }
        }catch (Exception e){
            return 0.0;
        }
    }

    public static Date CDateNullable(String variavel, SimpleDateFormat formatacao){
        if(variavel == null){
            return null;
        }

        try {
            return formatacao.parse(variavel);
        }catch (Exception e){
            return null;
        }
    }

    public static Date CDate(String variavel, SimpleDateFormat formatacao){
        try {
            return formatacao.parse(variavel);
        }catch (Exception e){
            return null;
        }
    }

    public static double CDecimal(Object variavel, int decimais){
        return CDecimal(CDouble(variavel), decimais);
    }

    public static double CDecimal(double variavel, int decimais){
        try {
            // Rounds by scaling: 2.34567 with 4 decimals becomes 23456.7, which rounds to 23457
            // and divides back to 2.3457.
            long factor = (long) Math.pow(10, decimais);
            variavel = variavel*factor;
            long tmp = Math.round(variavel);
            return (double) tmp/factor;
        }catch (Exception e){
            return 0.0;
        }
    }

    public static boolean CBool(Object variavel){
        return CBool(CString(variavel));
    }

    public static boolean CBool(String variavel){
        try {
            // Case-sensitive, so "True" gives false, and null reaches here as "" and also gives
            // false.
            return variavel.equals("true") ? true : false;
        }catch (Exception e){
            return false;
        }
    }

    public static String CString(byte[] variavel){
        try {
            return new String(variavel,charsetName);
        }catch (Exception e){
            return "";
        }
    }

    public static byte[] CByte(Object variavel){
        try {
            return CString(variavel).getBytes(charsetName);
        }catch (Exception e){
            return new byte[0];
        }
    }

    public static String CBase64(String variavel){
        return Base64.encodeToString(Converte.CByte(variavel), Base64.DEFAULT);
    }

    public static String CStringBase64(String variavel) throws IOException {
        byte[] data = Base64.decode(variavel, Base64.DEFAULT);
        // Decodes with the platform default charset, while CString(byte[]) uses UTF-8.
        return new String(data);
    }

    public static byte[] CZip(String variavel) throws IOException {

        // Null input returns null rather than an encoded empty payload.
        if (variavel == null) return null;

        ByteArrayOutputStream compactado = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(compactado);
        gzip.write(CByte(variavel));
        gzip.flush();
        // close writes the gzip trailer, so the buffer is read only after it.
        gzip.close();

        return Base64.encode(compactado.toByteArray(), Base64.NO_WRAP);
    }

    public static String CUnZip(byte[] variavel) throws IOException {

        // Expects the Base64 bytes produced by CZip; Base64.decode throws IllegalArgumentException
        // on malformed input.
        byte[] compactado = Base64.decode(variavel, Base64.NO_WRAP);


        java.io.InputStream entrada = new ByteArrayInputStream(compactado);

        try (GZIPInputStream gzip = new GZIPInputStream(entrada);
             BufferedReader bf = new BufferedReader(new InputStreamReader(gzip, charsetName))) {

            char[] buffer = new char[1024];
            int lidos;

            StringBuffer texto = new StringBuffer();

            // Reads up to 1024 characters per pass until the end of the stream.
            while ((lidos=bf.read(buffer))!=-1) {
                texto.append(buffer, 0, lidos);
            }

            return texto.toString();
        }
    }

    public static boolean CBool(int variavel){
        // Only 1 maps to true; 0, 2 and -1 all give false.
        return variavel == 1 ? true : false;
    }
}
