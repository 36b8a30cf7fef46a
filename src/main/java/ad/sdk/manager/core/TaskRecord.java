package ad.sdk.manager.core;

public class TaskRecord {
  public long id;
  public int state;
  public String message;
  public int code;
  public int progress;

  public TaskRecord(long id, int state, int code, String message) {
    this.id = id;
    this.state = state;
    this.code = code;
    this.message = message;
  }

  public TaskRecord(long id, int state, int code, int progress) {
    this.id = id;
    this.state = state;
    this.code = code;
    this.progress = progress;
  }

  public TaskRecord(long id, int state, int code, long bytesLoaded) {
    this.id = id;
    this.state = state;
    this.code = code;
  }

  public TaskRecord(long id, int state, String message) {
    this.id = id;
    this.state = state;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public long getId() {
    return id;
  }

  public int getState() {
    return state;
  }
}
