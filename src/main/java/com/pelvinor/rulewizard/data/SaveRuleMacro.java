package com.pelvinor.rulewizard.data;

/**
 * The rule file chosen in SaveRuleEditor: a file path or, in folder mode, a folder.
 */
public class SaveRuleMacro extends ModuleName
{
  private boolean folderSelection = false;

  public SaveRuleMacro()
  {
    super();
  }

  public void setFolderSelection(boolean folderSelection)
  {
    this.folderSelection = folderSelection;
  }

  public boolean isFolderSelection()
  {
    return folderSelection;
  }

  /**
   * Any non-blank path; SaveRuleEditor checks folder, extension and blanks itself.
   */
  public boolean verify()
  {
    return stringValue != null && !stringValue.trim().equals("");
  }
}
