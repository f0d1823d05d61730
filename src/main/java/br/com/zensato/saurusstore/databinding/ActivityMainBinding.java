/*
 * Holds typed references to the views of activity_main; DataBindingUtil.setContentView in
 * MainActivity returns an instance of it, and MainActivity reaches every view it changes through
 * these fields. Each field is final and set once by the constructor, which hands its first three
 * arguments to ViewDataBinding.
 */
package br.com.zensato.saurusstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView linearLayout4;

  @NonNull
  public final ImageView ivAtualizar;

  @NonNull
  public final ImageView ivStore;

  /**
   * ivBtnMenu is a LinearLayout, not an ImageView, so its click listener covers the whole
   * container.
   */
  @NonNull
  public final LinearLayout ivBtnMenu;

  /**
   * pbBuscandoAplicativo is a LinearLayout, so MainActivity's visibility changes show and hide
   * this container; the ProgressBar itself is progressBar2.
   */
  @NonNull
  public final LinearLayout pbBuscandoAplicativo;

  @NonNull
  public final LinearLayout llTitulo;

  @NonNull
  public final LinearLayout llVoltar;

  @NonNull
  public final RecyclerView rvAplicativo;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * errovb is hidden at the start of each load and shown with the message when the load fails.
   */
  @NonNull
  public final TextView errovb;

  @NonNull
  public final TextView tvNomeConfiguracao;

  @NonNull
  public final TextView tvTitulo;

  /**
   * tvSincronizarDados receives the progress messages sent through EnviarMensagemTela.
   */
  @NonNull
  public final TextView tvSincronizarDados;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground, ImageView linearLayout4, ImageView ivAtualizar, ImageView ivStore,
      LinearLayout ivBtnMenu, LinearLayout pbBuscandoAplicativo, LinearLayout llTitulo,
      LinearLayout llVoltar, RecyclerView rvAplicativo, ProgressBar progressBar2, TextView errovb,
      TextView tvNomeConfiguracao, TextView tvTitulo, TextView tvSincronizarDados) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.linearLayout4 = linearLayout4;
    this.ivAtualizar = ivAtualizar;
    this.ivStore = ivStore;
    this.ivBtnMenu = ivBtnMenu;
    this.pbBuscandoAplicativo = pbBuscandoAplicativo;
    this.llTitulo = llTitulo;
    this.llVoltar = llVoltar;
    this.rvAplicativo = rvAplicativo;
    this.progressBar2 = progressBar2;
    this.errovb = errovb;
    this.tvNomeConfiguracao = tvNomeConfiguracao;
    this.tvTitulo = tvTitulo;
    this.tvSincronizarDados = tvSincronizarDados;
  }
}
