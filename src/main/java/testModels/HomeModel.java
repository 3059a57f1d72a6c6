package testModels;

/**
 * 首页的数据返回的Model
 */

public class HomeModel {

}
