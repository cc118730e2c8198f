package unnamed;

/** Host of the remover's save dialog (the dialog reaches the host screen through it). */
public interface SaveDialogListener {
}
