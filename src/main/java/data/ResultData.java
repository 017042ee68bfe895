package data;

/** What an app.results.ResultCallback is handed; no code of the tree reads a member of it. */
public class ResultData {
}
