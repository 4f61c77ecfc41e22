[
{"pid":1,"pname":"北京","citys":[{"cid":101,"cname":"东城区"},{"cid":102,"cname":"西城区"},{"cid":103,"cname":"朝阳区"}]},
{"pid":2,"pname":"上海","citys":[{"cid":201,"cname":"黄浦区"},{"cid":202,"cname":"徐汇区"},{"cid":203,"cname":"浦东新区"}]},
{"pid":3,"pname":"广东","citys":[{"cid":301,"cname":"广州"},{"cid":302,"cname":"深圳"},{"cid":303,"cname":"珠海"}]},
{"pid":4,"pname":"浙江","citys":[{"cid":401,"cname":"杭州"},{"cid":402,"cname":"宁波"},{"cid":403,"cname":"温州"}]},
{"pid":5,"pname":"四川","citys":[{"cid":501,"cname":"成都"},{"cid":502,"cname":"绵阳"}]}
]
