/*
 * Turns raw digits and numbers into Brazilian display formats for identity documents, phones,
 * postal codes, money, quantities, percentages, dates and addresses. Mascara methods return
 * TextWatchers that run on every edit. Each one strips the field to digits with RemoveMascara,
 * picks a '#' mask by digit count, and fills the '#' slots with digits while copying the other
 * mask characters. It then writes the text back and puts the cursor at the end. Formatar methods
 * take a stored value and insert separators at fixed substring positions. Each watcher keeps its
 * own isUpdating flag and previous digits, because its own setText fires onTextChanged again.
 */
package br.com.zensato.saurusframework;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Formatacao {

	/**
	 * Replaces every run of non-digit characters with nothing, so "123.456-78" becomes "12345678";
	 * a null input throws inside the try and yields an empty string.
	 */
	private static String RemoveMascara(String xSTR){
		try{
			return xSTR.replaceAll("[^0-9]*", "");

		}catch (Exception e) { return ""; }
	}



		 public static class Documento {
			
			private static String maskCPF = "###.###.###-##";
			private static String maskCNPJ = "##.###.###/####-##";
			
			/**
			 * Up to 11 digits use the CPF mask and 12 or more switch to the CNPJ mask, so the
			 * field changes layout as the twelfth digit is typed.
			 */
			private static String RetornaTipoMascara(String xDocumento) {
				String xMask = maskCPF;
				if(xDocumento.length() > 11) xMask = maskCNPJ;
				return xMask;
			}
			
			public static TextWatcher Mascara(final EditText editTxt) {
				return new TextWatcher() {
		        	// Set just before this watcher's own setText, so the callback that setText
		        	// triggers only records the digits and returns instead of reformatting again.
		        	boolean isUpdating;
		        	// Digits as they stood after the last reformat; comparing against them tells
		        	// typing (more digits) from deleting. It starts empty, so the first keystroke
		        	// counts as typing.
		        	String old = "";
		        	@Override
			        public void onTextChanged(CharSequence s, int start, int before, int count) {
			        	String xNUMstr = RemoveMascara(s.toString());
		            	String mask = RetornaTipoMascara(xNUMstr);
		            	if (isUpdating) {
		            		old = xNUMstr;
			                isUpdating = false;
			                return;
			            }
		            	char[] tNUMstr = mask.toCharArray();
		            	String xNUMformatado = "";
		            	int i = 0;
		            	for (char m : tNUMstr) {
		            		// While typing, every literal is copied, including one right after the
		            		// last digit, so "123" becomes "123." ready for the next digit. With
		            		// fewer or equal digits a literal is copied only while digits remain
		            		// (length != i), so deleting the '4' from "123.4" gives "123" rather
		            		// than "123.".
		            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() <= old.length() && xNUMstr.length() != i)){
		            			xNUMformatado += m;
		        			}else{
		        				// charAt past the last digit throws and ends the loop, which stops
		        				// the output at the typed length; e.g. "1234" after "123" gives
		        				// "123.4". Digits beyond the mask's '#' count are never reached
		        				// and are dropped.
		        				try{
		        					xNUMformatado += xNUMstr.charAt(i);
		        					i++;
			         			}catch (Exception e) { break; }	
		        			}
		            	}
		            	// Set before setText because setText calls onTextChanged again at once;
		            	// setSelection then moves the cursor past the rebuilt text, which can be
		            	// longer than what was typed.
		            	isUpdating = true;
			            editTxt.setText( xNUMformatado );
			            editTxt.setSelection( xNUMformatado.length() );
			        }
			        @Override
			        public void afterTextChanged(Editable s) { }
			        @Override
			        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
		    	};
			}
			
			/**
			 * Same algorithm as Mascara, but the CNPJ mask is used whatever the digit count.
			 */
			public static TextWatcher MascaraCNPJ(final EditText editTxt) {
				return new TextWatcher() {
		        	boolean isUpdating;
		        	String old = "";
		        	@Override
			        public void onTextChanged(CharSequence s, int start, int before, int count) {
			        	String xNUMstr = RemoveMascara(s.toString());
		            	String mask = maskCNPJ;
		            	if (isUpdating) {
		            		old = xNUMstr;
			                isUpdating = false;
			                return;
			            }
		            	char[] tNUMstr = mask.toCharArray();
		            	String xNUMformatado = "";
		            	int i = 0;
		            	for (char m : tNUMstr) {
		            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() <= old.length() && xNUMstr.length() != i)){
		            			xNUMformatado += m;
		        			}else{
		        				try{ 
		        					xNUMformatado += xNUMstr.charAt(i);
		        					i++;
		        				}catch (Exception e) { break; }
		        			}
		            	}
		            	isUpdating = true;
			            editTxt.setText( xNUMformatado );
			            editTxt.setSelection( xNUMformatado.length() );
			        }
			        @Override
			        public void afterTextChanged(Editable s) { }
			        @Override
			        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
		    	};
			}
			
			/**
			 * Expects digits only: exactly 14 get the CNPJ layout and exactly 11 the CPF layout,
			 * e.g. "12345678901" becomes "123.456.789-01". Any other length is returned unchanged,
			 * and null comes back as null because the length check throws inside the try.
			 */
			public static String Formatar(String cpf_cnpj){
				try{
					if(cpf_cnpj.length() == 14){ // CNPJ
						cpf_cnpj = cpf_cnpj.substring(0, 2)+"."+cpf_cnpj.substring(2, 5)+"."+cpf_cnpj.substring(5, 8)+
								   "/"+cpf_cnpj.substring(8, 12)+"-"+cpf_cnpj.substring(12, 14);
					}else if(cpf_cnpj.length() == 11){ // CPF
						cpf_cnpj = cpf_cnpj.substring(0, 3)+"."+cpf_cnpj.substring(3, 6)+"."+cpf_cnpj.substring(6, 9)+
								"-"+cpf_cnpj.substring(9, 11);
						
					}					
				}catch (Exception e) {}
				return cpf_cnpj;
			}

			/**
			 * Returns the digits of the value's Converte.CString text, or an empty string if that
			 * conversion throws.
			 */
			public static String Limpar(Object cpf_cnpj){
				try{
					return RemoveMascara(Converte.CString(cpf_cnpj));
				}catch (Exception e) {}
				return "";
			}
		}
				
		 public static class Telefone {
	
			private static String maskTel8 = "####-####";
			private static String maskTel9 = "#####-####";
			private static String maskTel10 = "(##) ####-####";
			private static String maskTel11 = "(##) #####-####";
			
			/**
			 * Chooses by digit count: 9 digits get the five-four layout, 10 add an area code, 11
			 * or more use the area code plus nine digits. Every other count, including fewer than
			 * 8, falls back to four-four.
			 */
			private static String RetornaTipoMascaraTelfone(String xNUM) {
				String xMask = maskTel8;
				if(xNUM.length() == 9) xMask = maskTel9;
				if(xNUM.length() == 10) xMask = maskTel10;
				if(xNUM.length() >= 11) xMask = maskTel11;
				return xMask;
			}
			
			/**
			 * Same mask-filling watcher as Documento.Mascara, except that here the deleting branch
			 * tests for strictly fewer digits than before.
			 */
			public static TextWatcher Mascara(final EditText editTxt) {
				return new TextWatcher() {
		        	boolean isUpdating;
		        	String old = "";
		        	@Override
			        public void onTextChanged(CharSequence s, int start, int before, int count) {
			        	String xNUMstr = RemoveMascara(s.toString());
		            	String mask = RetornaTipoMascaraTelfone(xNUMstr);
		            	if (isUpdating) {
		            		old = xNUMstr;
			                isUpdating = false;
			                return;
			            }
		            	char[] tNUMstr = mask.toCharArray();
		            	String xNUMformatado = "";
		            	int i = 0;
		            	for (char m : tNUMstr) {
		            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() < old.length() && xNUMstr.length() != i)){
		            			xNUMformatado += m;
		        			}else{
		        				try{
		        					xNUMformatado += xNUMstr.charAt(i);
		        					i++;
			         			}catch (Exception e) { break; }	
		        			}
		            	}
		            	isUpdating = true;
			            editTxt.setText( xNUMformatado );
			            editTxt.setSelection( xNUMformatado.length() );
			        }
			        @Override
			        public void afterTextChanged(Editable s) { }
			        @Override
			        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
		    	};
			}
			
			/**
			 * Formats stored digits by length: 13 and 12 are read as country code plus area code,
			 * 11 and 10 as area code plus number, and 9 and 8 as the bare number. E.g.
			 * "1234567890123" becomes "+12 (34) 56789-0123"; other lengths come back unchanged.
			 */
			public static String Formatar(String telefone){
				try{
						if(telefone.length() == 13){ // +XX (XX) XXXXX-XXXX
						telefone = "+"+telefone.substring(0, 2)+" ("+telefone.substring(2, 4)+") "+
								telefone.substring(4, 9)+"-"+telefone.substring(9, 13);
					}else if(telefone.length() == 12){ // +XX (XX) XXXX-XXXX
						telefone = "+"+telefone.substring(0, 2)+" ("+telefone.substring(2, 4)+") "+
								telefone.substring(4, 8)+"-"+telefone.substring(8, 12);
					}else if(telefone.length() == 11){ // (XX) XXXXX-XXXX
						telefone = "("+telefone.substring(0, 2)+") "+
								   telefone.substring(2, 7)+"-"+telefone.substring(7, 11);
					}else if(telefone.length() == 10){ // (XX) XXXX-XXXX
						telefone = "("+telefone.substring(0, 2)+") "+
				  	           telefone.substring(2, 6)+"-"+telefone.substring(6, 10);
					}else if(telefone.length() == 9){
						telefone = telefone.substring(0, 5)+"-"+telefone.substring(5, 9);
					}else if(telefone.length() == 8){
						telefone = telefone.substring(0, 4)+"-"+telefone.substring(4, 8);
					}
				}catch (Exception e) {}
				return telefone;
			}
	
			/**
			 * Unlike Documento.Limpar there is no try here, so an exception from Converte.CString
			 * propagates to the caller.
			 */
			public static String Limpar(Object strTelefone){
				return RemoveMascara(Converte.CString(strTelefone));
			}
		}
		 
			public static class Cep {
				
				private static String maskCep = "#####-###";
				
				/**
				 * Fixed five-three mask; digits past the eighth are cut off because the loop ends
				 * with the mask.
				 */
				public static TextWatcher Mascara(final EditText editTxt) {
					return new TextWatcher() {
			        	boolean isUpdating;
			        	String old = "";
			        	@Override
				        public void onTextChanged(CharSequence s, int start, int before, int count) {
				        	String xNUMstr = RemoveMascara(s.toString());
			            	String mask = maskCep;
			            	if (isUpdating) {
			            		old = xNUMstr;
				                isUpdating = false;
				                return;
				            }
			            	char[] tNUMstr = mask.toCharArray();
			            	String xNUMformatado = "";
			            	int i = 0;
			            	for (char m : tNUMstr) {
			            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() < old.length() && xNUMstr.length() != i)){
			            			xNUMformatado += m;
			        			}else{
			        				try{
			        					xNUMformatado += xNUMstr.charAt(i);
			        					i++;
				         			}catch (Exception e) { break; }	
			        			}
			            	}
			            	isUpdating = true;
				            editTxt.setText( xNUMformatado );
				            editTxt.setSelection( xNUMformatado.length() );
				        }
				        @Override
				        public void afterTextChanged(Editable s) { }
				        @Override
				        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
			    	};
				}
				
				/**
				 * Takes the first 8 characters as "12345-678". Shorter input throws inside the try
				 * and is returned unchanged, and longer input loses everything past the eighth
				 * character.
				 */
				public static String Formatar(String cep){
					try{
						cep = cep.substring(0, 5)+"-"+cep.substring(5, 8);
					}catch (Exception e) {}
					return cep;
				}
				
			}
		 
			public static class Dinheiro {
				
				private static String maskReal = "R$ #";
				private static String maskReal2 = "R$ ##";
				private static String maskReal3 = "R$ #,##";
				private static String maskReal4 = "R$ ##,##";
				private static String maskReal5 = "R$ ###,##";
				private static String maskReal6 = "R$ #.###,##";
				private static String maskReal7 = "R$ ##.###,##";
				private static String maskReal8 = "R$ ###.###,##";
				private static String maskReal9 = "R$ #.###.###,##";
				private static String maskReal10 = "R$ ##.###.###,##";
				private static String maskReal11 = "R$ ###.###.###,##";
				private static String maskReal12 = "R$ #.###.###.###,##";
				private static String maskReal13 = "R$ ##.###.###.###,##";
				private static String maskReal14 = "R$ ###.###.###.###,##";
				
				
				/**
				 * For 0 to 14 digits, picks the mask whose '#' count equals the digit count. From
				 * three digits on, the last two land after the comma, so "12345" fills "R$ ###,##"
				 * as "R$ 123,45"; thousands dots appear from six digits.
				 */
				private static String RetornaTipoMascaraDinheiro(String xNUMstr) {
					String mask = maskReal;
					if (xNUMstr.length() <  2) { mask = maskReal; 
					} else if (xNUMstr.length() <  3) { mask = maskReal2; 
					} else if (xNUMstr.length() <  4) { mask = maskReal3; 
					} else if (xNUMstr.length() <  5) { mask = maskReal4; 
					} else if (xNUMstr.length() <  6) { mask = maskReal5; 
					} else if (xNUMstr.length() <  7) { mask = maskReal6; 
					} else if (xNUMstr.length() <  8) { mask = maskReal7; 
					} else if (xNUMstr.length() <  9) { mask = maskReal8; 
					} else if (xNUMstr.length() < 10) { mask = maskReal9; 
					} else if (xNUMstr.length() < 11) { mask = maskReal10; 
					} else if (xNUMstr.length() < 12) { mask = maskReal11; 
					} else if (xNUMstr.length() < 13) { mask = maskReal12; 
					} else if (xNUMstr.length() < 14) { mask = maskReal13; 
					} else if (xNUMstr.length() < 15) { mask = maskReal14; }
					return mask;
				}
				
				/**
				 * Same mask-filling watcher as Telefone.Mascara; the "R$ " prefix is a literal, so
				 * RemoveMascara strips it again on every pass.
				 */
				public static TextWatcher Mascara(final EditText editTxt) {
					return new TextWatcher() {
			        	boolean isUpdating;
			        	String old = "";
			        	@Override
				        public void onTextChanged(CharSequence s, int start, int before, int count) {
			        		String xNUMstr = RemoveMascara(s.toString());
		            		String mask = RetornaTipoMascaraDinheiro(xNUMstr);
			            	if (isUpdating) {
		            		old = xNUMstr;
			                isUpdating = false;
			                return;
			            }
		            	char[] tNUMstr = mask.toCharArray();
		            	String xNUMformatado = "";
		            	int i = 0;
		            	for (char m : tNUMstr) {
		            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() < old.length() && xNUMstr.length() != i)){
		            			xNUMformatado += m;
		        			}else{
		        				try{
		        					xNUMformatado += xNUMstr.charAt(i);
		        					i++;
			         			}catch (Exception e) { break; }	
		        			}
		            	}
			            isUpdating = true;
			            // When every digit is deleted, the deleting branch copies no literal and
			            // the result is empty without "R$ ", so the field gets the incoming text
			            // back instead. isUpdating is still set because that setText also fires
			            // the callback.
			            if(xNUMformatado.contains("R$ ")){
				            editTxt.setText( xNUMformatado );
				            editTxt.setSelection( xNUMformatado.length() );
			            }else{
			            	editTxt.setText(s);
			            	editTxt.setSelection(s.length());
			            }
			        }
			        @Override
			        public void afterTextChanged(Editable s) { }
			        @Override
			        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
		    	};
			}
			
			/**
			 * TextView variant with the same logic; only the text is set, with no cursor move.
			 */
			public static TextWatcher Mascara(final TextView textView) {
				return new TextWatcher() {
		        	boolean isUpdating;
		        	String old = "";
		        	@Override
			        public void onTextChanged(CharSequence s, int start, int before, int count) {
		        		String xNUMstr = RemoveMascara(s.toString());
	            		String mask = RetornaTipoMascaraDinheiro(xNUMstr);
		            	if (isUpdating) {
	            		old = xNUMstr;
		                isUpdating = false;
		                return;
		            }
	            	char[] tNUMstr = mask.toCharArray();
	            	String xNUMformatado = "";
	            	int i = 0;
	            	for (char m : tNUMstr) {
	            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() < old.length() && xNUMstr.length() != i)){
	            			xNUMformatado += m;
	        			}else{
	        				try{
	        					xNUMformatado += xNUMstr.charAt(i);
	        					i++;
		         			}catch (Exception e) { break; }	
	        			}
	            	}
	            	isUpdating = true;
			        if(xNUMformatado.contains("R$ ")){
			            textView.setText( xNUMformatado );
		            }else{
		            	textView.setText(s);
		            }
			        
			        }
			        @Override
			        public void afterTextChanged(Editable s) { }
			        @Override
			        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
		    	};
			}
			
			/**
			 * Converts the value with Converte.CString and formats it through the String overload.
			 */
			public static String Formatar(Object xValor){
				return Formatar(Converte.CString(xValor));
			}
			
			public static String Formatar(String xValor){
				// Locale.US guarantees a '.' decimal point and exactly two fraction digits, e.g.
				// "1234567.50", which the split below relies on.
				String valor = String.format(Locale.US, "%.2f", Converte.CDecimal(xValor, 2));
				try{
					boolean negativo = false;
					// The minus sign is removed so the length checks below measure only integer
					// digits; each return puts it back after "R$ ".
					if(valor.contains("-")){
						valor = valor.replace("-", "");
						negativo = true;
					}
					if(valor.equals("0")){
						return "R$ 0,00";
					}
					
					// valores[0] is the integer part and valores[1] the cents; with no '.' at all,
					// reading valores[1] throws and the catch returns "R$ " plus the unformatted
					// text.
					String valores[] = valor.split("[.]");
					if(valores.length < 2){
						valor.split("[,]");
					}
					if(valores[1].length() < 2){
						valores[1] += "0";
					}
					
					// Integer parts of 4 to 6 digits get one thousands dot: "1234.50" gives "R$
					// 1.234,50".
					if(valores[0].length() > 3 && valores[0].length() < 7){
						valor = valores[0].substring(0, valores[0].length()-3)+"."+valores[0].substring((valores[0].length()-3),valores[0].length());
						if(negativo){
							return "R$ -"+valor+","+valores[1];
						}else{
							return "R$ "+valor+","+valores[1];
						}

					}else{
					// 7 to 9 digits get two dots: "1234567.50" splits into "1", "234", "567" and
					// gives "R$ 1.234.567,50".
					if(valores[0].length() > 6 && valores[0].length() < 10){
						valor = valores[0].substring(0, valores[0].length()-6)+"."+valores[0].substring((valores[0].length()-6),(valores[0].length()-3))+"."+valores[0].substring((valores[0].length()-3),valores[0].length());
						if(negativo){
							return "R$ -"+valor+","+valores[1];
						}else{
							return "R$ "+valor+","+valores[1];
						}

					}else{
					// 10 to 12 digits get three dots. Fewer than 4 or more than 12 fall to the
					// last branch with no dots, e.g. "12.30" gives "R$ 12,30".
					if(valores[0].length() > 9 && valores[0].length() < 13){
						valor = valores[0].substring(0, valores[0].length()-9)+"."+valores[0].substring((valores[0].length()-9),(valores[0].length()-6))+"."+valores[0].substring((valores[0].length()-6),(valores[0].length()-3))+"."+valores[0].substring((valores[0].length()-3),valores[0].length());
						if(negativo){
							return "R$ -"+valor+","+valores[1];
						}else{
							return "R$ "+valor+","+valores[1];
						}
					}else{
						if(negativo){
							return "R$ -"+valores[0]+","+valores[1];
						}else{
							return "R$ "+valores[0]+","+valores[1];
						}
					}}}
					
				}
				catch (Exception e) {}
				return "R$ "+valor;
			}
			
		}
		 
			public static class Quantidade {
				
				/**
				 * Formats any value to a fixed number of decimals by passing it through
				 * Converte.CString and Converte.CDecimal.
				 */
				public static String Formatar(Object xValor, int decimais){
					return Formatar(Converte.CDecimal(Converte.CString(xValor), decimais), decimais);
				}
				
				public static String Formatar(Double xValor, int decimais){
					try { 
						// The pattern is built from decimais, so 2 gives "%.2f" and 3.14159 prints
						// as "3.14"; String.format uses the default locale, so the decimal mark
						// follows the device setting.
						return String.format("%."+ decimais+"f", xValor, Locale.getDefault()); 
					}catch (Exception e) {}
					
					return String.format("%."+ decimais +"f", xValor, Locale.getDefault());
				}
				
				public static String Formatar(String xValor, int decimais){
					return Formatar(Converte.CDecimal(xValor, decimais), decimais);
				}

			}

			/**
			 * Shared pt-BR formatters: day-first display patterns, a long form with Portuguese
			 * weekday and month names, and year-first patterns with and without a literal 'T'
			 * before the time. SimpleDateFormat keeps mutable state, so these shared instances
			 * must not be used from several threads at once.
			 */
			public static class Data {
				public static final SimpleDateFormat xDateFormatTexto = new SimpleDateFormat("EEEE',' d 'de' MMMM 'de' yyyy", new Locale("pt", "BR"));
				public static final SimpleDateFormat xDateFormatHora = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("pt", "BR"));
				public static final SimpleDateFormat xDateFormatHoraOnly = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
				public static final SimpleDateFormat xDateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
				public static final SimpleDateFormat xDateFormatWSHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "BR"));
				public static final SimpleDateFormat xDateFormatWSHMST = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("pt", "BR"));
				public static final SimpleDateFormat xDateFormatWS = new SimpleDateFormat("yyyy-MM-dd", new Locale("pt", "BR"));
			}
			
			public static class Percentual {
				
				private static String maskPorcento1 = "#%";
				private static String maskPorcento2 = "##%";
				private static String maskPorcento3 = "#,##%";
				private static String maskPorcento4 = "##,##%";
				private static String maskPorcento5 = "###,##%";
				private static String maskPorcento6 = "#.###,##%";
				private static String maskPorcento7 = "##.###,##%";
				private static String maskPorcento8 = "###.###,##%";
				private static String maskPorcento9 = "#.###.###,##%";
				private static String maskPorcento10 = "##.###.###,##%";
				
				/**
				 * For 0 to 10 digits, picks the mask with that many '#' slots, with the last two
				 * after the comma from three digits on, so "1250" fills "##,##%" as "12,50%".
				 */
				private static String RetornaTipoMascaraPorcento(String xNUMstr) {
					String mask = maskPorcento3;
					if (xNUMstr.length() <  2) { mask = maskPorcento1; 
					} else if (xNUMstr.length() <  3) { mask = maskPorcento2; 
					} else if (xNUMstr.length() <  4) { mask = maskPorcento3; 
					} else if (xNUMstr.length() <  5) { mask = maskPorcento4; 
					} else if (xNUMstr.length() <  6) { mask = maskPorcento5; 
					} else if (xNUMstr.length() <  7) { mask = maskPorcento6; 
					} else if (xNUMstr.length() <  8) { mask = maskPorcento7; 
					} else if (xNUMstr.length() <  9) { mask = maskPorcento8; 
					} else if (xNUMstr.length() < 10) { mask = maskPorcento9; 
					} else if (xNUMstr.length() < 11) { mask = maskPorcento10; }
					return mask;
				}
							

				/**
				 * Same mask-filling watcher as Telefone.Mascara; the trailing '%' is copied only
				 * while typing with the mask full, since deleting copies no literal after the last
				 * digit.
				 */
				public static TextWatcher Mascara(final EditText editTxt) {
					return new TextWatcher() {
			        	boolean isUpdating;
			        	String old = "";
			        	@Override
				        public void onTextChanged(CharSequence s, int start, int before, int count) {
				        	String xNUMstr = RemoveMascara(s.toString());
			            	String mask = RetornaTipoMascaraPorcento(xNUMstr);
			            	if (isUpdating) {
			            		old = xNUMstr;
				                isUpdating = false;
				                return;
				            }
			            	char[] tNUMstr = mask.toCharArray();
			            	String xNUMformatado = "";
			            	int i = 0;
			            	for (char m : tNUMstr) {
			            		if((m != '#' && xNUMstr.length() > old.length()) || (m != '#' && xNUMstr.length() < old.length() && xNUMstr.length() != i)){
			            			xNUMformatado += m;
			        			}else{
			        				try{
			        					xNUMformatado += xNUMstr.charAt(i);
			        					i++;
				         			}catch (Exception e) { break; }	
			        			}
			            	}
			            	isUpdating = true;
				            editTxt.setText( xNUMformatado );
				            editTxt.setSelection( xNUMformatado.length() );
				        }
				        @Override
				        public void afterTextChanged(Editable s) { }
				        @Override
				        public void beforeTextChanged(CharSequence s, int start, int count, int after) { } 
			    	};
				}

				public static String Formatar(Object xValor){
					return Formatar(Converte.CString(xValor));
				}
				
				/**
				 * Swaps the decimal point for a comma and pads a single fraction digit: "12.5"
				 * gives "12,50%" and "12.75" gives "12,75%". With no '.', the [1] lookup throws
				 * and the catch adds just "%", as in "12%".
				 */
				public static String Formatar(String xValor){
					try{
						if(xValor.split("[.]")[1].length() == 1){
							return xValor.replace(".", ",")+""+"0%";
						}else{
							return xValor.replace(".", ",")+""+"%";
						}
					}catch (Exception e) {
						return xValor+"%";
					}
				}
			}
		 
		 public static class Endereco {
			 /**
			  * Joins street, number, district, city and complement, skipping any part whose
			  * Converte.CString text is empty: ("Rua A", "10", "Centro", "", "Casa 2") gives "Rua
			  * A, 10 - Centro (Casa 2)". The street is always used as given.
			  */
			 public static String Formatar(String xEndereco,String xNumero,String xBairro,String xCidade,String xComplemento){
				String xEnd = xEndereco;
				if(Converte.CString(xNumero).length() > 0){ xEnd += ", "+xNumero; }
				if(Converte.CString(xBairro).length() > 0){ xEnd += " - "+xBairro; }
				if(Converte.CString(xCidade).length() > 0){ xEnd += " - "+xCidade; }
				if(Converte.CString(xComplemento).length() > 0){ xEnd += " ("+xComplemento+")"; }
				return xEnd;
			 }
		 }

	}
