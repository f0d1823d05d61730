/*
 * Groups static helpers in nested classes that hold no instance state: text normalisation for
 * ASCII- and XML-safe output, CPF and CNPJ mod-11 check-digit and EAN-13 validation, device name,
 * screen size and connectivity queries, a UTC-offset string, and short codes derived from the
 * current clock. Cnpj and Cpf both route through calcularDigito, each with its own weight table,
 * and SenhaWebService builds on SenhaSyncDev. Clock and time-zone readings come from the device
 * defaults at call time, so those results depend on the moment and the settings in force when
 * called.
 */
package br.com.zensato.saurusframework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Util {

    public static class Texto {
        /**
         * Replaces each character of comAcentos with the character at the same index of
         * semAcentos, so "Ação" becomes "Acao". Both strings are 46 characters long, so the
         * indices pair one to one. Characters outside the table pass through unchanged, and a null
         * input throws.
         */
        public static String RetiraAcentos(String Entrada){
            String comAcentos = "ÄÅÁÂÀÃäáâàãÉÊËÈéêëèÍÎÏÌíîïìÖÓÔÒÕöóôòõÜÚÛüúûùÇç";
            String semAcentos = "AAAAAAaaaaaEEEEeeeeIIIIiiiiOOOOOoooooUUUuuuuCc";
            for(int x =0; x<comAcentos.length(); x++){
                Entrada = Entrada.replace(comAcentos.toCharArray()[x], semAcentos.toCharArray()[x]);
            }
            return Entrada;
        }
        /**
         * Null yields an empty string. Accents are stripped and the ends trimmed first, so
         * newlines at the edges vanish while inner ones reach the filter below.
         */
        public static String LimpaString(String Entrada){
            if(Entrada == null) return "";
            Entrada=RetiraAcentos(Entrada);
            Entrada = Entrada.trim();
            String Result = "";
            if(!Entrada.equals("")){
                for(char vChar : Entrada.toCharArray()){
                    // Keeps printable ASCII 32–126 only. LF and CR each become ";", so "\r\n"
                    // gives ";;", and tabs or leftover non-ASCII characters are dropped: "
                    // Açaí\r\nbar " becomes "Acai;;bar".
                    if ((vChar>31) && (vChar<127)){
                        Result += vChar;
                    }else if (vChar==10){
                        Result += ";";
                    }else if (vChar==13){
                        Result += ";";
                    }
                }
                // "&" is replaced first so the ampersands introduced by the later entities are not
                // escaped a second time.
                return Result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
            }else {
                return Result;
            }
        }
    }

    @SuppressWarnings("ALL")
    public static class Validar {
        /**
         * Weights are right-aligned against the input in calcularDigito. The 9 CPF digits use
         * 10..2, and the 10 digits that include the first check digit use 11..2. CNPJ uses the
         * last 12 weights, then all 13.
         */
        private static final int[] pesoCPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
        private static final int[] pesoCNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};

        /**
         * Multiplies each digit by its right-aligned weight and sums the products, then takes 11
         * minus the remainder, mapping 10 and 11 to 0. A sum of 295 leaves 9 and gives 2; a sum of
         * 286 leaves 0, giving 11 and so 0. A non-digit character throws NumberFormatException,
         * which the public callers turn into false.
         */
        private static int calcularDigito(String str, int[] peso) {
            int soma = 0;
            for (int indice=str.length()-1, digito; indice >= 0; indice-- ) {
                digito = Integer.parseInt(str.substring(indice,indice+1));
                soma += digito * peso[peso.length-str.length()+indice];
            }
            soma = 11 - soma % 11;
            return soma > 9 ? 0 : soma;
        }

        /**
         * Accepts only 14 bare digits, since punctuation makes the length wrong. Both check digits
         * are recomputed from the first 12 and compared as text.
         */
        public static boolean Cnpj(String cnpj) {
            try {
                if (cnpj == null || cnpj.length() != 14) {
                    return false;
                }
                Integer digito1 = calcularDigito(cnpj.substring(0,12), Validar.pesoCNPJ);
                Integer digito2 = calcularDigito(cnpj.substring(0,12) + digito1, Validar.pesoCNPJ);
                return cnpj.equals(cnpj.substring(0,12) + digito1.toString() + digito2.toString());
            } catch (Exception ex) {
                return false;
            }
        }

        public static boolean Cpf(String cpf) {
            try {
                if (cpf == null || cpf.length() != 11) {
                    return false;
                }
                Integer digito1 = calcularDigito(cpf.substring(0,9), Validar.pesoCPF);
                Integer digito2 = calcularDigito(cpf.substring(0,9) + digito1, Validar.pesoCPF);
                // Strings of one repeated digit are rejected explicitly, because their computed
                // check digits would otherwise match.
                if (cpf.equals("11111111111") || cpf.equals("22222222222") || cpf.equals("33333333333") || cpf.equals("44444444444") || cpf.equals("55555555555") || cpf.equals("66666666666") || cpf.equals("77777777777") || cpf.equals("88888888888") || cpf.equals("99999999999") || cpf.equals("00000000000")) {
                    return false;
                }else {
                    return cpf.equals(cpf.substring(0,9) + digito1.toString() + digito2.toString());
                }
            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * Needs exactly 13 characters, all digits. A null input or a non-digit throws inside the
         * try and yields false.
         */
        public static boolean EAN13(String Barras) {
            try {
                if(Barras.equals("") || Barras.length() != 13){return false;}
                Boolean flag = Boolean.FALSE;
                int auxCalc = 0;
                int impar =3;
                // Walks the first 12 digits from right to left, index 11 down to 0, weighting them
                // 3, 1, 3, 1… because impar flips between 3 and 4-3=1.
                for(int p =Barras.length()-1; p>0; p--){
                    auxCalc += Integer.valueOf(Barras.substring(p-1, p)) * impar;
                    impar = 4 - impar;
                }
                // Adding 1000 keeps the difference positive, since the weighted sum tops out at
                // 216. The result is then the distance to the next multiple of 10: a sum of 89
                // gives 911 % 10 = 1, which must equal the 13th digit.
                if((1000 - auxCalc) % 10 == Integer.valueOf(Barras.substring(Barras.length()-1))){
                    flag = Boolean.TRUE;
                }
                return flag;
            } catch (Exception ignored) { }
            return false;
        }
    }

    public static class Dispositivo {
        public static String getNome() {
            String manufacturer = Build.MANUFACTURER;// fabricante que esta sendo usado, ex: Sony Ericsson
            String model = Build.MODEL;// modelo do aparelho, ex: Xperia Arc
            // Case-sensitive prefix check, so a model that already carries the maker's name does
            // not repeat it.
            if (model.startsWith(manufacturer)) // verifica se o nome comeca com a fabricante
            {
                return capitalize(model);// deixa apenas a primeira letra maiuscula
            } else {
                return capitalize(manufacturer) + " " + model;// junta a fabricante + modelo
            }
        }
        /**
         * Uppercases only the first character and copies the rest unchanged. Null or empty input
         * gives an empty string.
         */
        private static String capitalize(String str)
        {
            String retorno="";
            if (str == null)
                return retorno;
            char[] arr = str.toCharArray();
            boolean capitalizeNext = true;
            for (char c : arr)
            {
                if (!capitalizeNext)
                    retorno+=c;
                else {
                    retorno+=Character.toUpperCase(c);
                    capitalizeNext = false;
                }
            }
            return retorno;
        }

        public static boolean isConnectInternet(Context context) {
            boolean ret = false;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // True only when an active network exists and reports itself both available and
            // connected. The manager is queried afresh for each condition.
            if ((cm.getActiveNetworkInfo() != null)
                    && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                ret = true;
            }
            return ret;
        }

        /**
         * Computes the physical diagonal in inches from pixels divided by dots per inch on each
         * axis: 1200×1920 px at 213 dpi is about 5.63×9.01 in, a 10.6 in diagonal. A device must
         * also have no telephony radio (PHONE_TYPE_NONE) to count as a tablet, so large phones
         * still get portrait.
         */
        public static boolean isTablet(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Compute screen size
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt((float) Math.pow(screenWidth, 2) +  (float) Math.pow(screenHeight, 2));
            // Tablet devices should have a screen size of at least 6.5 inches
            return (size >= 6.5d && manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE);
        }

        /**
         * Tablets are locked to landscape and everything else to portrait. An
         * IllegalStateException from the request is swallowed silently, while other exceptions are
         * only printed.
         */
        public static void SetOrietation(Activity activity) {
            try {
                if (isTablet(activity)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (IllegalStateException e2) { } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class Data {
        /**
         * Formats the default zone's current offset as ±HH:MM, including daylight saving. It falls
         * back to "-03:00" if anything throws.
         */
        public static String Gmt() {
            try {
                final TimeZone tz = TimeZone.getDefault();
                final Date now = new Date();
                final int offset = tz.getOffset(now.getTime());
                // Hours are truncated toward zero: -10800000 ms gives -3 and then "-03", while
                // +5:30 (19800000 ms) gives 5 and then "+05".
                int offsetFromUtc = (int) (offset/3600000.0);
                String Result = "";
                if (offsetFromUtc < -9)
                {
                    Result = Converte.CString(offsetFromUtc);
                }
                else if (offsetFromUtc < 0)
                {
                    Result = "-0" + Converte.CString(offsetFromUtc*-1);
                }
                else if (offsetFromUtc == 0)
                {
                    Result = "+00";
                }
                else if (offsetFromUtc > 9)
                {
                    Result = "+" + Converte.CString(offsetFromUtc);
                }
                else if (offsetFromUtc > 0)
                {
                    Result = "+0" + Converte.CString(offsetFromUtc);
                }
                // Minutes come from the absolute total minutes modulo 60, so both +5:30 and -9:30
                // end in ":30" whatever the sign.
                return Result+String.format(Locale.US, ":%02d", Math.abs(offset/60000) % 60);
            } catch (Exception e2) {
                // Ignore exception
            }
            return "-03:00";
        }
    }

    public static class Senhas{
        public static String SenhaSyncDev() {
            Calendar c = Calendar.getInstance();
            // The day, the year minus 2000 and the month are added as numbers, not joined, so the
            // result is "@" followed by a single integer.
            return "@"+ Converte.CString(c.get(Calendar.DATE) + (c.get(Calendar.YEAR) - 2000) + (c.get(Calendar.MONTH) + 1));
        }
        public static String SenhaSync() {
            Calendar c = Calendar.getInstance();
            // Day plus month is followed by hour plus 10, appended as a separate number: day 5,
            // month 2 and hour 14 give "@7" + "24" = "@724".
            return "@"+ Converte.CString(c.get(Calendar.DATE) + (c.get(Calendar.MONTH) + 1))+ Converte.CString(c.get(Calendar.HOUR_OF_DAY)+10);
        }
        public static String SenhaWebService(String senha, int versao){
            // Fields are joined with "|" in this order: the fixed prefix, the SenhaSyncDev code,
            // then the caller's password only if it is non-empty. A null password throws.
            senha = "WEBSERVICE_SECRET_PLACEHOLDER|" + SenhaSyncDev() + (!senha.isEmpty() ? "|" + senha : "");
            // A negative versao omits the version field, while zero and above append it.
            if (versao > -1) {
                senha =  senha + "|" + versao;
            }
            final String senha64Parte01 = Converte.CString(Converte.CBase64(senha));
            // The last character of the encoded text is removed before returning.
            return senha64Parte01.substring(0,senha64Parte01.length()-1);
        }
    }

}
