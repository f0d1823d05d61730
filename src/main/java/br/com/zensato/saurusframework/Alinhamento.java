/*
 * Pads or cuts text to a fixed column width, aligned left, right or centred, using the first
 * character of a fill string. AlinhamentoMultiLinhas handles text that may hold newlines or run
 * past the width: it splits on newlines, wraps each long line into width-sized pieces, and sends
 * each piece through Alinha, which picks one of the three padding methods. Aggregate separately
 * joins strings with a delimiter.
 */
package br.com.zensato.saurusframework;

public class Alinhamento {

    private static String pularLinha = "\n";

    public static String AlinhamentoMultiLinhas(Orientacao orientacao, String s, int tamanho, String p){
        String aggregate = "";

        // A width of zero returns the text unchanged; without this, wrapping would recurse forever
        // on the same string, since substring(0) yields it back.
        if(tamanho == 0){
            return s;
        }

        if(s.indexOf(pularLinha) > -1){
            // Each line is aligned on its own and rejoined with newlines, then the newline left
            // after the last line is removed; split drops trailing empty lines.
            String[] linhas = s.split(pularLinha);
            int linhasLenght = linhas.length;
            for(int i = 0; i < linhasLenght; i++){
                aggregate += AlinhamentoMultiLinhas(orientacao, linhas[i], tamanho, p) + pularLinha;
            }

            return aggregate.substring(0, aggregate.lastIndexOf(pularLinha));
        }

        aggregate = Alinha(orientacao, s, tamanho, p);

        // texto maior que a largura continua na linha seguinte
        if(s.length() > tamanho){
            // For example "abcdefg" at width 3, left-aligned with fill " ", gives "abc", "def" and
            // "g  " joined by newlines.
            aggregate += pularLinha + AlinhamentoMultiLinhas(orientacao, s.substring(tamanho), tamanho, p);
        }

        return aggregate;
    }

    public enum Orientacao
    {
        Centro,
        Direita,
        Esquerda
    }

    public static String Alinha(Orientacao orientacao, String texto, int tamanho, String preencher){
        switch (orientacao){
            case Centro:
                return AlinhaCentro(texto, preencher, tamanho);
            case Direita:
                return AlinhaDireita(texto, preencher, tamanho);
            case Esquerda:
                return AlinhaEsquerda(texto, preencher, tamanho);
            default:
                return "";
        }
    }

    public static String AlinhaDireita(String texto, String preencher, int tamanho){
        if(texto.isEmpty()) return "";

        if(texto.length() <= 0) return "";

        // Only shorter text gets padding, e.g. "ab" with fill "0" and width 5 gives "000ab".
        if(texto.length() >= tamanho) return texto.substring(0, tamanho);

        return CompletaTexto(texto, preencher, tamanho) + texto;
    }

    public static String AlinhaEsquerda(String texto, String preencher, int tamanho){
        if(texto.isEmpty()) return "";

        if(texto.length() <= 0) return "";

        if(texto.length() >= tamanho) return texto.substring(0, tamanho);

        return texto + CompletaTexto(texto, preencher, tamanho);
    }

    public static String AlinhaCentro(String texto, String preencher, int tamanho) {
        if(texto.isEmpty()){
            return "";
        }

        if(texto.length() <= 0){
            return "";
        }

        if (texto.length() >= tamanho)
        {
            return texto.substring(0, tamanho);
        }

        if (tamanho <= 0)
        {
            return "";
        }

        // Unlike the left and right forms, an empty fill makes the whole result empty rather than
        // returning the text unpadded.
        if (preencher.isEmpty())
        {
            return "";
        }

        // Left padding is half the gap rounded down and the right side takes the rest, so "ab" at
        // width 7 with "-" gives "--ab---".
        String caractere = preencher.substring(0, 1);
        StringBuilder sb = new StringBuilder();
        //append left padding
        for (int i = 0; i < (tamanho - texto.length()) / 2; i++)
        {
            sb.append(caractere);
        }
        //write text
        sb.append(texto);
        //append right padding
        while (sb.length() < tamanho)
        {
            sb.append(caractere);
        }
        return sb.toString();
    }

    /**
     * Returns width minus text length copies of the first fill character, or an empty string when
     * the text is null, already wide enough, or the fill is empty, so callers then return the text
     * unpadded.
     */
    private static String CompletaTexto(String texto, String preencher, int tamanho){
        String preenchido = "";

        if(texto != null && texto.length() < tamanho){
            if (tamanho <= 0)
            {
                return "";
            }

            if (preencher.isEmpty())
            {
                return "";
            }

            String caractere = preencher.substring(0, 1);
            int qtd = tamanho - texto.length();

            for(int i = 0; i < qtd; i++){
                preenchido += caractere;
            }
        }

        return preenchido;
    }

    /**
     * The delimiter goes only between values, since it starts empty and switches after the first
     * value; an empty iterable gives an empty string.
     */
    public static String Aggregate(Iterable<String> valores, String delimitador)
    {
        StringBuilder stringBuilder = new StringBuilder();
        String delimitador_ = "";

        for (String valor : valores)
        {
            stringBuilder.append(delimitador_);
            stringBuilder.append(valor);
            delimitador_ = delimitador;
        }

        return stringBuilder.toString();
    }
}
