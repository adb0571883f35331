// Stand-in for the host platform (kd.bos): the view the platform creates when it opens a form.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public class FormView implements IFormView {

    private final FormShowParameter formShowParameter;
    private final IDataModel model;

    public FormView(FormShowParameter formShowParameter, IDataModel model) {
        this.formShowParameter = formShowParameter;
        this.model = model;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }
}
