package br.com.zensato.saurusstore;

/**
 * This class is a trigger to the databinding compiler step to create the *Binding classes.
 * It only serves as a dummy class with no real code.
 */
public class DataBindingTriggerClass {
}
